/*
 * Encrypts and decrypts text and whole files with AES in CBC mode with PKCS5 padding, storing
 * ciphertext as Base64 text. Each public call picks a key, either the fixed default key or a key
 * derived once from the configured mail address. It then goes through shared private helpers: the
 * file helpers read or write the text, encryptWithKey and decryptWithKey handle the Base64 layer,
 * and encryptBytes and decryptBytes run the cipher. Every call shares the same static IV and the
 * cached derived key, and failures are logged and returned as null or false instead of thrown.
 */
package Library;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Controller to secure file related operations
 */
public final class EncryptionController {
    private static final int keyLength = 32; 
    /**
     * Sixteen bytes, the AES block size that CBC needs for its IV; it is shared by every encrypt
     * and decrypt call, so data written here reads back only with this same IV.
     */
    private static byte[] iv;
    private static final String defaultKey;
    
    /**
     * Computed on the first derived-key read or write and stays null until then; it is not rebuilt
     * if the Mail option changes later.
     */
    private static String derivedKey;
    
    static{
        iv = new byte[16];
        defaultKey = Constants.encryptionKey;
        
        derivedKey = null;
    }
    
    /**
     * Lowercases the Mail option and pads it with the default key's characters from index
     * mail.length() onward, so a 20-character address with a 32-character default key gives 20 +
     * 12 = 32 characters; addresses of 32 characters or more are cut to their first 32.
     */
    private static void deriveKey() {
        String mail = ConfigController.getConfigOption("Mail");
        
        if(mail.length() < 32){
            derivedKey = mail.toLowerCase() + defaultKey.substring(mail.length());
        }else{
            derivedKey = mail.toLowerCase().substring(0, 32);
        }
    }
    
    public static String readEncryptedFile(String filepath) {
        return decryptFile(filepath, defaultKey.getBytes());
    }
    
    public static String readEncryptedFileWithDerivedKey(String filepath) {
        if(EncryptionController.derivedKey == null){
            deriveKey();
        }
        
        return decryptFile(filepath, EncryptionController.derivedKey.getBytes());
    }
    
    /**
     * Reads the file as text in the platform charset and decrypts it; returns null when the file
     * is missing or when reading or decryption fails, so callers must check for null.
     */
    private static String decryptFile(String filepath, byte[] key){
        try{
            java.io.File file = new java.io.File(filepath);
            
            if(file.exists() == false){
                Logger.logMessage("EncryptionController => getEncryptedFileContent => File does not exist, returning null");

                return null;
            }

            String content = decryptWithKey(
                new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(filepath))), 
                key
            );
        
            return content;
        }catch(Exception e){
            Logger.logMessage("EncryptionController => getEncryptedFileContent => Exception", e);
            
            return null;
        }
    }
    
    public static boolean writeEncryptedFile(String filepath, String content) {
        return writeFile(filepath, content, defaultKey.getBytes());
    }
    
    public static boolean writeEncryptedFileWithDerivedKey(String filepath, String content) {
        if(EncryptionController.derivedKey == null){
            deriveKey();
        }
        
        return writeFile(filepath, content, EncryptionController.derivedKey.getBytes());
    }
    
    /**
     * Overwrites any existing file, because append is false, and the finally block closes the
     * writer even if the write throws; any exception is logged and reported as false.
     */
    private static boolean writeFile(String filepath, String content, byte[] key) {
        try{
            String encryptedContent = encryptWithKey(content, key);

            java.io.FileWriter fileWriter = new java.io.FileWriter(filepath, false);
            try{
                fileWriter.write(encryptedContent);
            }finally{
                fileWriter.close();
            }

            return true; 
        }catch(Exception e){
            Logger.logMessage("EncryptionController => writeEncryptedFileContent => Exception", e);

            return false;
        }
    }
    
    /**
     * An empty string is returned unchanged instead of being encrypted, so empty values stay
     * empty; decryptText mirrors this.
     */
    public static String encryptText(String text) {
        if(text.isEmpty()){
            return text;
        }
        
        return encryptWithKey(text, defaultKey.getBytes());
    }
    
    public static String decryptText(String encryptedText) {
        if(encryptedText.isEmpty()){
            return encryptedText;
        }
        
        return decryptWithKey(encryptedText, defaultKey.getBytes());
    }
    
    /**
     * Encodes the text as UTF-8, encrypts it and returns the ciphertext as Base64 so it can be
     * stored as an ordinary string.
     */
    private static String encryptWithKey(String plainText, byte[] key){
        byte[] finalText = null;
        
        try{
            byte[] encrypted = encryptBytes(
                EncryptionController.iv, 
                key, 
                plainText.getBytes(StandardCharsets.UTF_8)
            );

            finalText = encrypted;
        }catch(Exception e){
            Logger.logMessage("EncryptionController => encryptText => Exception at encrypting text", e);
        }
        
        String base64Encoded = Base64.getEncoder().encodeToString(finalText);
        
        return base64Encoded;
    }
    
    /**
     * Returns null when the Base64 is malformed or the cipher rejects the key, block length or
     * padding; otherwise returns the UTF-8 plaintext.
     */
    private static String decryptWithKey(String cipherText, byte[] key){
        byte[] finalText = null;
        
        try{            
            byte[] decrypted = decryptBytes(
                EncryptionController.iv, 
                key, 
                Base64.getDecoder().decode(cipherText)
            );

            finalText = decrypted;
        }catch(Exception e){
            Logger.logMessage("EncryptionController => decryptText => Exception at decripting text", e);
            
            return null;
        }
        
        //encodes the decrypted bytes to Base64 and decodes them again before building the UTF-8 string
        String base64Encoded = Base64.getEncoder().encodeToString(finalText);
        
        return new String(Base64.getDecoder().decode(base64Encoded), StandardCharsets.UTF_8);
    }
    
    private static byte[] encryptBytes(byte[] iv, byte[] key, byte[] input) 
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        SecretKeySpec newKey = new SecretKeySpec(key, "AES");

        Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);

        return encryptCipher.doFinal(input);
    }

    private static byte[] decryptBytes(byte[] iv, byte[] key, byte[] encrypted)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        SecretKeySpec newKey = new SecretKeySpec(key, "AES");

        Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);

        return decryptCipher.doFinal(encrypted);
    }
    
    
    /**
     * XORs every character with 0x50, so the operation is its own inverse: 'A' (0x41) becomes 0x11
     * and a second call turns it back into 'A'. It uses neither the AES key nor the IV.
     */
    public static String xorString(String plainText){
        String xored = "";
        
        for(int i = 0; i < plainText.length(); i++){
            xored += (Character.toString((char)(plainText.charAt(i) ^ 0x50)));
        }
        
        return xored;
    }
    
}
