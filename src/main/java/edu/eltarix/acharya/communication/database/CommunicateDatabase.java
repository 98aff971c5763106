package edu.eltarix.acharya.communication.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

    public class CommunicateDatabase {
    	
        // Variables for connection to the MySQL database
    	protected Connection connection = null;
        protected Statement statement = null;
        protected ResultSet resultSet = null;
        protected PreparedStatement preparedStatement = null;

        
        //Constructor
        public CommunicateDatabase(String host, String database, String username, String password) {
            try{ 
            // This will load the MySQL driver, each DB has its own driver
                Class.forName("com.mysql.jdbc.Driver").newInstance();
                // Connect to the database with the given parameters
                connect(host, database, username, password);
                // Set up an object to be able to query the database
                statement = connection.createStatement();
                }catch(Exception e){
                    System.err.println("Exception: " + e.getMessage());
                }
            }


        // You need to close the resultSet
        ResultSet query(String statementString) {
            try {
                return statement.executeQuery(statementString);
            } catch (Exception e) {
                System.err.println("Exception: " + e.getMessage());
            }

            return null;
        }


        //This checks for the connection to the database and returns TRUE/FALSE accordingly.
        public boolean isConnected() {
            try {
                return !connection.isClosed();
            } catch (Exception e) {
                System.err.println("Exception: " + e.getMessage());
            }

            return false;
        }


        //This establishes a connection to access the database with the given parameters.
        public boolean connect(String host, String database, String username, String password) {
            String url = "jdbc:mysql://" + host + "/" + database;
            
            try{
                connection = DriverManager.getConnection(url, username, password);
                System.out.println("Successfully connected to MySQL server...");
                return isConnected();
            }catch(Exception e){
                System.err.println("Exception: " + e.getMessage());
            }
            return false;
        }


        //This terminates the connection with the database.
        public void disconnect()  {
            try {
                if (statement != null) statement.close();
                if (connection != null) {
                    connection.close();
                    System.out.println("Disconnected");
                }
            }
            catch (SQLException e) {
                
            }
        }


        //It again terminates the connection but using the Java Finalize method.
        protected void finalize() {
            disconnect();
        }
        
        //Executes a statement to the MySQL server
        public int update(String statementString) {
            try {
               return statement.executeUpdate(statementString);
            } catch (Exception e) {
                System.err.println("Exception: " + e.getMessage());
            }
            
            return 0;
        }



        public static void main(String[] args) {
            CommunicateDatabase testClass;
            testClass = new CommunicateDatabase(Database.host, Database.DATABASE_NAME, Database.username, Database.password);
            
            // Insert some test data
            int count = testClass.update("INSERT INTO animal (name, category) " + "VALUES('snake', 'reptile'), ('frog', 'amphibian'), ('tuna', 'fish') ");
            System.out.println(count + " rows were inserted \n");
            
            //See if the data was inserted
	    ResultSet tables = testClass.query("SHOW TABLES;");
			
	    try 
	    {
	    	while(tables != null && tables.next())
            	   System.out.println("" + tables.getString(1));
            	   
	    } 
	    catch (SQLException e) 
	    {
	    	
	    }
            
            testClass.disconnect();
            System.out.println("Database connection terminated");
        }
    }
