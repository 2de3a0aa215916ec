#!/usr/bin/env bash
# Stand-in for the Oracle database that the project's SQL is written for: MariaDB from Debian,
# run in Oracle mode (sql_mode=ORACLE, set in the JDBC URL of src/main/resources/dal/conf/
# sysconfig.properties). Installs mariadb-server where it is missing, starts it, creates the
# database "apl" and its user, and loads src/main/sql/schema.sql. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent 2>/dev/null; then
	service mariadb start >/dev/null
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS apl;
	CREATE USER IF NOT EXISTS 'apl'@'localhost' IDENTIFIED BY 'apl';
	GRANT ALL ON apl.* TO 'apl'@'localhost';"
mariadb apl < src/main/sql/schema.sql
echo "database apl ready on localhost:3306"
