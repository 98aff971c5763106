package edu.eltarix.acharya.input;

import com.oreilly.servlet.HttpMessage;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.SessionState;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JScrollPane;

public class LoginManager extends DataInputManager {

	// stage assumes one of the following values
	private static final String CURRENTUSERLOGIN = "Current User Login";
	private static final String NEWUSERDATA = "New User Data";
	private static final String NEWUSERLOGIN = "New User Login";
	private static final String DELIMITER = "-";
	private static final String keyFileLocation = "keyFile";
	private String stage;
	private Vector personalData;
	private String sessionID;

	
	public LoginManager(ActionListener inRoot, String inInputType) {
		super(inRoot, inInputType);
		if (!authenticate()) {
			// this doesnt really do anything but it is supposed to display a message to the user
			add(dataInputView);
			System.out.println("EXXXXXXIT");
			root.actionPerformed(new ProblemEvent(this, "SESSION ENDED" ));
			return;
		}
		else {
		stage = CURRENTUSERLOGIN;
		setUpDataInputView(stage);
		scrollPane = new JScrollPane(dataInputView,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		
		setLayout(new BorderLayout());
		add (scrollPane, BorderLayout.CENTER);
		
		sessionID = new String("");
		}
	}

	private void setUpDataInputView(String stage) {
		if (stage.equals(CURRENTUSERLOGIN)) {
			questionsList = DataInputModel.getContentVector("CurrentUserLogin");
		}
		else if (stage.equals(NEWUSERDATA)) {
			questionsList = DataInputModel.getContentVector("NewUserData");
		}
		else if (stage.equals(NEWUSERLOGIN)) {
			questionsList = DataInputModel.getContentVector("NewUserLogin");
		}
		dataInputView = new DataInputView(this, questionsList);
		scrollPane.setViewportView(dataInputView);
		this.stage = stage;
	}
	
	protected boolean isDataAcceptable(Vector results) {
		//first is the username, then the password, then the box checked or not
		// results elemement 0 is the user name 
		// results element 1 is the password
		// results element 2 is the checkbox

		// Checking to see if the checkbox is checked
		errorMessage = "";
		if (stage.equals(CURRENTUSERLOGIN)) {
			if (!isBoxChecked(results)) {
				// if the box is not checked then this is an existing user: verify the login
				System.out.println("Checkbox not checked");
				boolean status = true;
				
				int valueIndex = ((String)results.elementAt(0)).indexOf(DELIMITER);
				String username = new String(((String)results.elementAt(0)).substring(valueIndex +1).trim());
				if (username.equals("Not Answered".trim())) {
					errorMessage = errorMessage + "Please enter your username\n";
					// no need to wait! Display the error message right now
					return false;
				}
				
				valueIndex = ((String)results.elementAt(1)).indexOf(DELIMITER);
				String password = new String(((String)results.elementAt(1)).substring(valueIndex +1).trim());
				if (password.equals("Not Answered".trim())) {
					errorMessage = errorMessage + "Please enter your password \n";
					// no need to wait! Display the error message right now
					return false;
				}
				
				if (!checkLogin(results)) {
					errorMessage = errorMessage + "Login incorrect \n ";
					System.out.println("Login iincorrect");
					status = false;
				}
				
				if (status) {
					System.out.println("returning status true");
				}
				return status;
				
			}
			// the box is checked: display the new user panel
			else {
				System.out.println("setting datainputView to NEWUSERDATA");
				setUpDataInputView(NEWUSERDATA);
				return false;
			}

		}
		else if (stage.equals(NEWUSERDATA)) {
			setUpDataInputView(NEWUSERLOGIN);
			// keep the personal data until the login data of the new user is accepted
			personalData = new Vector<String>(results);
			return false;
		}
			
		else if (stage.equals(NEWUSERLOGIN)) {
			// check the uniqueness of the username and the password match,
			// each collecting its own error message
			boolean status = true;

			if (!isUsernameUnique(results)) {
				status = false;
			}
			
			if (!doPasswordsMatch(results)) {
				status = false;
			}
			if (status) {
				// only if everything matches up is the personal data sent
				String personalID = new String("PersonalID");
				personalID = personalID + " - " + sendMessage(personalData);
				System.out.println("LoginMAnager results before PErsonalID " + results.size() + " entries");
				results.addElement(personalID);
				System.out.println("LoginMAnager results before PErsonalID " + results.size() + " entries");
				System.out.println("SENDING THE FINAL RESULTS");
				System.out.println("which are " + results.size() + " entries");
			}
			
			System.out.println("Status returned in doPasswordsMatch " + status);
			return status;
		}
		else {
			// Should Not reach here at all
			System.out.println("Should not reach the last return in isDataAcceptable");
		}
		return false;
	}

	private boolean isBoxChecked(Vector results) {
		//check in the 3rd position
		if (results.size() < 3) {
			System.out.println("Error in Box checked");
			return false;
		}
		if (((String)results.elementAt(2)).endsWith("Yes")) {
			return true;
		}
		else
			return false;
	}
	
	private boolean isUsernameUnique(Vector results) {
		/*
		* sends the chosen username to the server. It will return true if the
		* server answers that it is unique, otherwise false
		*/
		// results.elementAt(0) = username
		
		if (results.size() < 3) {
			System.out.println("Error in checking passwords. Wrong Vector");
			return false;
		}
		
		Vector usernameVector = new Vector<String>();
		usernameVector.addElement(results.elementAt(0));
		int valueIndex = ((String)results.elementAt(0)).indexOf(DELIMITER);
		String chosenUsername = new String(((String)results.elementAt(0)).substring(valueIndex +1).trim());
		if (chosenUsername.equals("Not Answered".trim())) {
			errorMessage = errorMessage + "Please enter a username\n";
			// if the user did not put the username then put a message and return false
			return false;
		}
		String responseString = sendMessage(usernameVector);
		if (responseString.equalsIgnoreCase("unique")) {
			return true;
		}
		else {
			errorMessage = errorMessage + "Username already exists in database \n";
			return false;
		}
	}

	private String sendMessage(Vector results) {
		
		String responseString = new String("");
		try {
			URL url = new URL (new URL (Configuration.DBASE_SERVER), Configuration.DBASE_SERVLET);
			
			HttpMessage msg = new HttpMessage (url);
			try {

				InputStream in=msg.sendPostMessage(results);

				URLConnection connection = url.openConnection();
				connection.setUseCaches(false);
				ObjectInputStream response = openResponseStream(in);
				Object message = response.readObject();
				responseString = message.toString();
				System.out.println("Response from the server" + responseString);
				in.close();
			}
			catch (IOException e) {
				System.out.println("IOException");
			}
		
		}catch (MalformedURLException e){
			System.out.println("MalformedURLException");
		}
		catch (ClassNotFoundException e){
			System.out.println("ClassNotFoundException");
		}
		
		return responseString;
	}
	
	// server responses are plain values such as strings and numbers from java.lang
	private static ObjectInputStream openResponseStream(InputStream in) throws IOException {
		return new ObjectInputStream(new BufferedInputStream(in)) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.startsWith("java.lang.") || name.indexOf('.', "java.lang.".length()) != -1) {
					throw new InvalidClassException(name, "Unexpected response type");
				}
				return super.resolveClass(desc);
			}

			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected response type");
			}
		};
	}

	// will check if the two strings passwords match
	private boolean doPasswordsMatch (Vector results) {
		System.out.println("doPasswordMatch vector" + results.size() + " entries");
		if (results.size() < 3) {
			System.out.println("Error in checking passwords. Wrong Vector");
			return false;
		}
		
		int indexPasswordOne = ((String)results.elementAt(1)).indexOf(DELIMITER);
		int indexPasswordTwo = ((String)results.elementAt(2)).indexOf(DELIMITER);
		
		String passwordOne = ((String)results.elementAt(1)).substring(indexPasswordOne +1);
		String passwordTwo = ((String)results.elementAt(2)).substring(indexPasswordTwo+1);
		System.out.println("Password one received");
		System.out.println("Password two received");
		if (passwordOne.trim().equalsIgnoreCase("Not answered".trim()) || passwordTwo.trim().equalsIgnoreCase("Not answered".trim())) {
			errorMessage = errorMessage +  "Please fill both password boxes \n";
			return false;
		}
		
		String spaceString = " ";
		// if there is a white space within the trimmed strings, the indexOf will return something
		// not equal to -1. Then the passwords wont be saved.
			if (passwordOne.trim().indexOf(spaceString) != -1 || passwordTwo.trim().indexOf(spaceString) != -1) {
				// if it finds a white space in the string passwords
				errorMessage = errorMessage + "Password should not contain any white space";
				return false;
			}
		
			if (passwordOne.equals(passwordTwo)) {
				return true;
			}
			else {
				errorMessage = errorMessage + " The two entries for password do not match! \n";
				return false;
			}
	}
	
	private boolean checkLogin (Vector results) {

		try {
			URL url = new URL (new URL (Configuration.DBASE_SERVER), Configuration.DBASE_SERVLET);
			
			HttpMessage msg = new HttpMessage (url);
			try {
				System.out.println("Entering second try");
				InputStream in=msg.sendPostMessage(results);
				try {

				URLConnection connection = url.openConnection();
				connection.setUseCaches(false);
				
				ObjectInputStream response = openResponseStream(in);
				Object message = response.readObject();
				String responseObject = message.toString();
				System.out.println("Response from the server" + responseObject);
				
				if (Integer.parseInt(responseObject) == 1) {
					System.out.println("Login correct in checkLogin");
					return true;
				}
				else {
					System.out.println("Login INcorrect in checkLogin");
					return false;
				}
				} finally {
					in.close();
				}
				
			}
			catch (IOException e) {
				System.out.println("IOException in checkLogin");
				return false;
			}
		
		}
		catch (MalformedURLException e){
			System.out.println("MalformedURLException");
		return false;
		}
			
		catch (ClassNotFoundException e){
			System.out.println("ClassNotFoundException");
			return false;
		}
	}
	
	protected void addressAcceptableData(Vector results) {
		results.addElement("IPAddress: - " + SessionState.IPAddress);
		results.addElement("Topic: - " + SessionState.topic);
		
		String response = new String(sendMessage(results));
		if (response.equals("")) {
			// if nothing is returned then set the default value for session number
			SessionState.sessionId = -1;
		} else {
			SessionState.sessionId = Integer.parseInt(response);
		}

	}

	protected void addressUnacceptableData(Vector results) {
		// standard code to show the error message
		if (stage.equals(CURRENTUSERLOGIN)) {
			if (!errorMessage.equalsIgnoreCase("")) {
				showModalMessageDialog(this, errorMessage);
			}
			dataInputView.reEnable();
		}
		else if (stage.equals(NEWUSERDATA)) {
			// nothing to show at this stage
		}
		else if (stage.equals(NEWUSERLOGIN)) {
			if (!errorMessage.equalsIgnoreCase("")) {
				System.out.println("this is in login manager data unaccepted");
				showModalMessageDialog(this, errorMessage);
			}
			dataInputView.reEnable();
		}
	}
	
	private String getKey() {
		String key = new String("");
		
		try {
			InputStream inputStream = this.getClass().getResourceAsStream(keyFileLocation);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			
			if((key =bufferedReader.readLine()) != null){
				System.out.println("the key was read");
				return key;
			}

		  }catch (Exception e){//Catch exception if any
			  System.out.println(" Error in reading the file");
			  e.printStackTrace();
			  // the method returns a blank string in case of an error
			  return "";
			  }
	System.out.println("The key at the end in " + key);
			return "";
	}
	
	private boolean authenticate() {
		String key = getKey();
		Vector keyVector = new Vector<String>();
		keyVector.addElement("KEY");
		keyVector.addElement(key);
		String response = sendMessage(keyVector);
		
		if (response.equals("yes")) {
			System.out.println("you can now log in");
			return true;
		}
		System.out.println("Error in authentication");
		return false;
	}
// test method
	public static void main (String args[]) {
	}
}
