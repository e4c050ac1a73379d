package ez.metrix.utils.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helpers. Most are static; the instance methods are reached through getInstance.
 */
public class StringUtils {

	private static StringUtils _instance;
	
	private StringUtils() {
		
	}
	
	/**
	 * Creates the single instance on first use. The lock is taken only while the field is still
	 * null.
	 */
	public static StringUtils getInstance() {
		if (_instance == null) {
			synchronized(StringUtils.class) {
				if (_instance == null) {
					_instance = new StringUtils();
				}
			}
		}
		return _instance;
	}
	
	/**
	 * trim String too long, display in html
	 * 
	 * @param input String need process
	 * @param length max size of string
	 * @return String after process
	 */
	public static String subStringDisplay(String input,int length){
		// Null, empty or whitespace-only input gives "" rather than null.
		String resultStr="";
		if(input!=null&&input.trim().length()>0){
			// The length check uses the untrimmed input, so leading spaces count against the
			// limit.
			if(input.length()<=length) {
				return input;
			}else{
				resultStr = input.substring(0,length);
				// Cuts back to the last space inside the first length characters so no word is
				// split. With no space, the cut stays at length. Example: "hello big world", 10
				// gives "hello big" (space at 9) plus "...", so the result can be up to 3
				// characters longer than length.
				int i = resultStr.lastIndexOf(" ");
				if(i==-1) {
					i = resultStr.length();
				}
				resultStr = input.substring(0,i)+"...";
			}
		}
		return resultStr;
	}//end subStringDisplay
	
	/**
	 * @Description: null string convert to other string
	 * @return String
	 */
	public String isNull(String inputString, String value){
		if(inputString == null){
			return value;
		}else{
			return inputString;
		}
	}
	
	/**
	 * @Description: null or empty string convert to nullStr, otherwise notNullStr
	 * @return String
	 */
	public String isNull(String inputString, String nullStr, String notNullStr){
		if(inputString == null || inputString.length() == 0){
			return nullStr;
		}else{
			return notNullStr;
		}
	}	
	
	/**
	 * @Description: <li>check string is null or blank
	 * 				 <li><code>inputString</code>:input String
	 * @return boolean
	 */
	public static boolean isNull(String inputString){
		// A whitespace-only string counts as null here, and for every method built on this one.
		if(inputString == null || inputString.equals("") || inputString.trim().length()==0){
			return true;
		}else{
			return false;
		}
	}	
	
	/**
	 * @Description: is Null
	 * @return true if Null
	 */
	public boolean isEmpty(String str){
		if(isNull(str)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * @Description: check empty string
	 * @param inputString
	 * @return
	 */
	public boolean isValidString(String inputString){
		if(isNull(inputString)){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * @Description: <li>Check String Length
	 * @str:input string
	 * @length:max length
	*/
	public boolean checkStringLength(String str, int length){
		// A negative limit always fails, and null or blank input always passes. Length is measured
		// after trimming.
		if(length < 0){
			return false;
		}else{
			str = trimString(str);
			if(isNull(str)){
				return true;
			}
			if (str != null){
				if(str.length()>length){
					return false;
				}
			}
			return true;
		}
	}
	
	public String trimString(String inputString){
        if(inputString==null)
        	return null;
        String result = inputString.trim();
        if(result==null)
        	return null;
        return result;
	}
	
	/**
	 * Returns the index just after the space that ends the noSpace-th run of spaces, i.e. where
	 * the next word begins, or 0 if line has no space. Each space found is replaced with "_" in a
	 * working copy so the next indexOf moves on. A space counts only when a non-space follows it
	 * or it is last. Example: "ab  cd", 1 gives 4.
	 */
	public static int indexOfBeginCharacter(int noSpace, String line) {
        int index = 0;
        int count = 0;
        int result = 0;
        while (count != noSpace) {
            index = line.indexOf(' ');
            if(index < 0 )
            	return result;
            line = line.replaceFirst("\\s", "_");
            if (index + 1 < line.length()) {
                if (line.charAt(index + 1) != ' '){
                	count++;
                }
            } else if (index + 1 == line.length()){
                count++;
            }
            result = index+1;
        }
		return result;
	}
	
	/**
	 * Words are numbered so that order 1 is the second word, e.g. "a b c", 1 gives "b". The -1
	 * drops the single separating space.
	 */
	public static String getStringBetweenSpace(String line,int order){
		
		int begin = indexOfBeginCharacter(order, line);
		int end = indexOfBeginCharacter(order + 1, line);
		// The last word has no space after it and runs to the end of the line.
		String temp=line.substring(begin, end > begin ? end - 1 : line.length());
		return temp;
	}
	
	/**
	 * Gives the index of the first space at or after index. With no space it gives the last
	 * character's index, and with index past the end it gives 0.
	 */
	public static int getFirstSpaceIndex(String line, int index){
		int total = 0;
		for(int i = index; i < line.length(); i++){
			total = i;
			if(line.charAt(i) == ' ') break;
		}
		return total;
	}	
	
	 public static final String arrBytes2String(byte[] bytes)
	    {
	        char chr[] = new char[bytes.length];
	        for(int ctr = 0; ctr < bytes.length; ctr++)
	            chr[ctr] = (char)(bytes[ctr] & 0xFF);

	        return new String(chr);
	    }
	 
	 /*Checking the length of the parameter in bytes (default charset)*/
	 public boolean checkStringUniCodeLength(String str, int length){
			if(length < 0){
				return false;
			}else{
				str = trimString(str);
				if(isNull(str)){
					return true;
				}
				if (str != null){
					if(str.getBytes().length>length){
						return false;
					}
				}
				return true;
			}
		}
	 
	 /**
		 * <li>Function description: to check string is contains only underscore(_),
		 *         dot(.), (0~9),(a-z),(A-Z), at most 50 characters
		 * @param str
		 * @return boolean
		 */
		public static boolean isNumberOrChar(String str) {
			// Null or blank input passes without being matched. matches() tests the whole string,
			// so 51 allowed characters fail.
			if ((str == null || str.trim().length() == 0)) {
				return true;
			}
			String regex = "([a-zA-Z0-9._]{1,50})$";
			
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			return m.matches();
		    
		}
		
		/**
		 * <li>Function description: to check string is contains only (0~9),(a-z),(A-Z)
		 * 
		 * @param str
		 * @return boolean
		 */
		public static boolean isNumberOrLetter(String str) {
			boolean flag = false;
			if(isNull(str)) {
				return true;
			}
			String regex = "([a-zA-Z0-9]{1,50})$";
			
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			flag = m.matches();
			
			return flag;
		}
		
		/**
		 * <li>Function description: escape characters "&amp;", &lt;, &gt; and convert new lines to &lt;br&gt;
		 * 
		 * @param str
		 * @return String 
		 */
		public static String checkString(String str) {
			// "&" must be replaced first, or the "&" in "&lt;" would be escaped again to
			// "&amp;lt;".
			if (str == null) {
				return "";
			}
			String[] old = { "&", "<", ">", "\n" };
			String[] strNew = { "&amp;", "&lt;", "&gt;", "<br>" };
			// Pairs are applied in array order, each over the previous result.
			return replace(str, old, strNew);
		}

		/**
		 * (1)Replace all old in s by newSub (2)null if s, oldSub, newSub is null
		 */
		public static String replace(String s, final String oldSub, final String newSub) {
			if (s == null || oldSub == null || newSub == null) {
				return null;
			}

			int y = s.indexOf(oldSub);
			if (y >= 0) {
				StringBuffer sb = new StringBuffer();
				int length = oldSub.length();
				int x = 0;
				while (x <= y) {
					sb.append(s.substring(x, y));
					sb.append(newSub);
					x = y + length;
					y = s.indexOf(oldSub, x);
				}
				sb.append(s.substring(x));
				return sb.toString();
			} else {
				return s;
			}
		}

		/**
		 * (1)Replace all old in s by newSub[] (2)null if s, oldSub, newSub is null
		 */
		public static String replace(String s, final String oldSubs[], final String newSubs[]) {
			if (s == null || oldSubs == null || newSubs == null) {
				return null;
			}

			// Arrays of different lengths leave s unchanged rather than failing.
			if (oldSubs.length != newSubs.length) {
				return s;
			}

			for (int i = 0; i < oldSubs.length; i++) {
				s = replace(s, oldSubs[i], newSubs[i]);
			}
			return s;
		}

		/**
		 * <li>Function description: convert string to HTML string
		 * 
		 * @param input
		 * @return
		 */
		public static String toHTML(String input) {
			
			String output = "";
			
			// Null input throws NullPointerException, unlike checkString. "&" goes first for the
			// same reason as in checkString.
			output = input.replaceAll("&", "&amp;")
					.replaceAll("<", "&lt;")
					.replaceAll(">", "&gt;")
					.replaceAll("\n", "<br>")
					.replaceAll(" ", "&nbsp;");
			return output;
		}
		
		/**
		 * <li>Function description: get last name from user full name
		 * 
		 * @param fullName
		 * @return last name
		 */
		public static String getLastName(String fullName) {
			String lastName = "";
			if(!isNull(fullName)) {
				// Splits on single spaces. A one-word name is its own last name, e.g. "Ann Lee"
				// gives "Lee" and "Ann" gives "Ann".
				String[] tokens = fullName.split(" ");
				
				if(tokens != null && tokens.length > 0) {
					lastName = tokens[tokens.length - 1];
				}
			}
			if(!isNull(lastName)) {
				return lastName.trim();
			}
			return lastName;
		}
			
		/**
		 * <li>Function description: get first name from user full name
		 * 
		 * @param fullName
		 * @return first name
		 */
		public static String getFirstName(String fullName) {
			String firstName = "";
			if(!isNull(fullName)) {
				String[] tokens = fullName.split(" ");
				
				// A one-word name has no first name and gives "".
				if(tokens != null && tokens.length > 1) {
					firstName = tokens[0];
				}
			}
			if(!isNull(firstName)) {
				return firstName.trim();
			}
			return firstName;
		}
			
		/**
		 * <li>Function description: get middle name from user full name
		 * 
		 * @param fullName
		 * @return middle name
		 */
		public static String getMiddleName(String fullName) {
			StringBuilder builder = new StringBuilder();
			if(!isNull(fullName)) {
				String[] tokens = fullName.split(" ");
				
				// Middle names are every token between the first and last, e.g. "A B C D" gives "B
				// C". Fewer than three tokens give "".
				if(tokens != null && tokens.length > 2) {
					for (int i = 1; i < tokens.length - 1; i++) {
						builder.append(tokens[i] + " ");
					}
				}
			}
			String middleName = builder.toString();
			if(!isNull(middleName)) {
				return middleName.trim();
			}
			return middleName;
		}
			
		/**
		 * <li>Function description: get middle name and last name from user full name
		 * 
		 * @param fullName
		 * @return middle name and last name
		 */
		public static String getMiddleLastName(String fullName) {
			StringBuilder builder = new StringBuilder();
			if(!isNull(fullName)) {
			String[] tokens = fullName.split(" ");
			
			if(tokens != null) {
				// Drops only the first token, e.g. "A B C" gives "B C". A single word is returned
				// whole.
				if (tokens.length > 1) {
					for (int i = 1; i < tokens.length; i++) {
						builder.append(tokens[i] + " ");
					}
				} else {
					builder.append(tokens[tokens.length - 1]);
				}
			}
			}
			String middleLastName = builder.toString();
			if(!isNull(middleLastName)) {
				return middleLastName.trim();
			}
			return middleLastName;
		}
		
		
}
