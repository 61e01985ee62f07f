/*
 * Wraps a PrintWriter for writing text lines to a file. Call makeFile first, then writeNextLine as
 * often as needed, then endWriter. If the file cannot be opened or the charset is unknown, the
 * stack trace is printed and the later calls do nothing.
 */
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class Writing {
    private PrintWriter writer;
    boolean isWriter;
    public void makeFile(String sciezka,String charsetName){
        try{
            writer = new PrintWriter(sciezka, charsetName);
            isWriter = true;
        }catch (FileNotFoundException e){
            e.printStackTrace();
            isWriter = false;
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            isWriter = false;
        }
    }
    public void writeNextLine(String text){
        if(isWriter){writer.println(text);}
    }
    public void endWriter(){
        if(isWriter){writer.close();}
    }
}
