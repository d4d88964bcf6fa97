/*
 * String helpers for truncating, for word or comma wrapping to a length limit, for counting a
 * character, for capitalizing words and for replacing the last occurrence of a substring.
 */
package Library;

public final class TextUtils {
    
    private static String truncate(String string, int limit){
        if(string.length() > limit){
            return string.substring(0,limit);
        }
        
        return string;
    }
    
    private static String wrapWords(String string, int limit){
        return wrapOnDelimiter(string, " ", limit);
    }
    
    private static String wrapCommas(String string, int limit){
        return wrapOnDelimiter(string, ",", limit);
    }
    
    /**
     * Takes leading pieces while the text so far plus the next trimmed piece fits the limit,
     * joined by single spaces, so commas become spaces. With "alpha beta gamma" and limit 10,
     * "alpha beta" is exactly 10 and fits, but adding "gamma" would make 16, so the result is
     * "alpha beta".
     */
    private static String wrapOnDelimiter(String string, String del, int limit){       
        String[] words = string.split(del);
        String truncatedStr = "";
        int count = 0;
        
        while(count < words.length && (truncatedStr + words[count].trim()).length() <= limit){            
            truncatedStr += (words[count].trim() + " ");            
            count++;
        }
        
        return truncatedStr.trim();
    }
    
    private static int countChar(String string, char ch){
        int count = 0;
        
        for(int i = 0; i < string.length(); i++){
            if(string.charAt(i) == ch){
                count++;
            }
        }
        
        return count;
    }
    
    private static String capitalizeWords(String string){
        String finalString = "";
        
        // Runs of spaces produce empty pieces, which are skipped, so the result has single spaces.
        for(String word : string.split(" ")){
            word = word.trim();
            
            if(word.isEmpty()){
                continue;
            }
            
            finalString += (word.substring(0,1).toUpperCase() + word.substring(1) + " ");
        }
                
        return finalString.trim();
    }
        
    public static String replaceLast(String string, String delimiter, String replacement){
        int pos = string.lastIndexOf(delimiter);
        
        if(pos == -1){
            return string;
        }
        
        // replaceLast("a.b.c", ".", "-") finds position 3 and gives "a.b-c"; when there is no
        // match, the input is returned unchanged.
        return string.substring(0, pos) + replacement + string.substring(pos + delimiter.length());
    }
    
}
