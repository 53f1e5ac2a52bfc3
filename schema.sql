CREATE DATABASE IF NOT EXISTS dbpassword;
GRANT ALL ON dbpassword.* TO dbpassword@localhost IDENTIFIED BY 'dbpassword';
CREATE TABLE IF NOT EXISTS dbpassword.users (id INT AUTO_INCREMENT PRIMARY KEY, username TEXT, password TEXT, salt TEXT);
