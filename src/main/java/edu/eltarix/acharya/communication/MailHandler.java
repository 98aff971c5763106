package edu.eltarix.acharya.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JLabel;

public class MailHandler {
	
	//Mail server host
	private final String HOST = System.getProperty("acharya.mailHost", "localhost");
	
	//Default port number for this machine.
	private final int PORT = Integer.getInteger("acharya.mailPort", 10025);

	//////CONSTANTS ARE HERE, NOT STRING LITERALS//////
	private final String SOURCE=System.getProperty("acharya.mailAddress", "problets@mail.example");
	private final String DESTINATION=SOURCE;
		
	//Name sent with HELO
	private String hostName=HOST;
	//Input instream
	private BufferedReader in;
	//Output instream
	private PrintWriter out;
	//Label where error messages should be printed (if necessary)
	private JLabel errorLabel;
	public boolean validateEmail(String emailAddress){
		boolean valid=true;

		//Line breaks would let the address inject extra SMTP commands
		if(emailAddress != null && (emailAddress.indexOf('\r') != -1 || emailAddress.indexOf('\n') != -1)){
			return(false);
		}
				
		Socket s = null;
		try{
			//start a socket connection with specified base server
			s = new Socket(HOST,PORT);
			s.setTcpNoDelay(true);
  
			out = new PrintWriter(s.getOutputStream()){ public void println(){ write("\r\n"); } }; //SMTP lines end with CRLF
			in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			
			//Make sure nothing is in the buffer (despite the no delay thing)
			String line = in.readLine();
			
			out.println("HELO "+hostName);
			out.flush();			
			
			//See what the server says after we talk to it
			line = in.readLine();
				
			out.println("MAIL FROM: "+SOURCE);
			out.flush();
			line = in.readLine();
			
			out.println("RCPT TO: "+emailAddress);
			out.flush();
			line = in.readLine();
			
			//If the email exists --> will get back 250
			String targetString=new String("250");
			if(-1 == line.indexOf(targetString)){
				valid = false;
			}

			out.println("QUIT");
			out.flush();
			line = in.readLine();
			//Terminate the TCP connection to the server
			s.close();
				
		} 	catch (IOException exception) {
			valid = false;
			} finally {
				closeQuietly(s);
			}
			return(valid);
	}

	public boolean deliverEmail(String subject, Vector data){
		boolean result=true;

			
		Socket s = null;
		try{
			
		//start a socket connection with specified base server
			s = new Socket(HOST,PORT);
			
			System.out.println("Got connection to mail");  
			s.setTcpNoDelay(true);
  
			out = new PrintWriter(s.getOutputStream()){ public void println(){ write("\r\n"); } }; //SMTP lines end with CRLF
			in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			
			//Make sure nothing is in the buffer (despite the no delay thing)
			String line = in.readLine();
			System.out.println("Set to no delay");
			
			out.println("HELO "+hostName);
			out.flush();			
			
			//See what the server says after we talk to it
			line = in.readLine();
			result = result&& VerifyOperationSucceeded(line);
			System.out.println("Said HELO, got back "+line);
				
			out.println("MAIL FROM: "+SOURCE);
			out.flush();
			line = in.readLine();
			result = result&& VerifyOperationSucceeded(line);
			System.out.println("sent MAIL FROM, got back "+line);
			
			out.println("RCPT TO: "+DESTINATION);
			out.flush();
			line = in.readLine();
			
			result = result&& VerifyOperationSucceeded(line);
			System.out.println("sent RCPT TO, got back "+line);
			
			out.println("DATA");
			out.flush();
			line = in.readLine();
			
			out.println("FROM: "+SOURCE);
			out.flush();
				
			out.println("TO: "+DESTINATION);
			out.flush();
				
			out.println("SUBJECT: "+subject);
			out.println();
						
			//Send the data
			int size = data.size();
			for(int index=0;index<size;index++){
					String[] lines = data.elementAt(index).toString().split("\r\n|\r|\n", -1);
					for(int part=0;part<lines.length;part++){
						out.println(lines[part].startsWith(".") ? "."+lines[part] : lines[part]);
					}
					out.flush();
				}

			out.println(".");
			out.flush();
			line=in.readLine();
			result=result&&VerifyOperationSucceeded(line);
				
			out.flush();
			out.println("QUIT");
			out.flush();
			line = in.readLine();
			//Terminate the TCP connection to the server
			s.close();
			System.out.println("Email sent");
		} 	catch (IOException exception) {
			System.out.println("Error in sending mail for some reason");
			System.out.println("Error "+exception+exception.getMessage());
			result=false;
			} finally {
				closeQuietly(s);
			}
			
		return(result);	
	}


	private boolean VerifyOperationSucceeded(String dataIn){
		//If the message was sent   
		String targetString=new String("250");
		if(dataIn == null || -1 == dataIn.indexOf(targetString)){
			return(false);
		}
		return(true);
	}

	private void closeQuietly(Socket s){
		if(s != null){
			try{
				s.close();
			} catch (IOException exception) {
				//Nothing more can be done with the connection
			}
		}
	}

	
	
	
	
}
