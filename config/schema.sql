-- tables of the program, in the MariaDB database test
CREATE TABLE IF NOT EXISTS OrderTimeLog (
	id INT AUTO_INCREMENT PRIMARY KEY,
	orderId VARCHAR(32),
	costTime BIGINT,
	logTime DATE
);
