-- Creates the database probletTest and the tables and columns structure.txt maps the answers to.
CREATE DATABASE IF NOT EXISTS probletTest;
USE probletTest;
CREATE TABLE IF NOT EXISTS personal (first_name TEXT, last_name TEXT, status TEXT, year_of_study TEXT, languages TEXT);
CREATE TABLE IF NOT EXISTS course (instructor TEXT, college TEXT, semester TEXT);
CREATE TABLE IF NOT EXISTS feedback (easy_to_follow TEXT, hardest TEXT, use_again TEXT, comments TEXT);
-- used by CommunicateDatabase.main
CREATE TABLE IF NOT EXISTS animal (name TEXT, category TEXT);
