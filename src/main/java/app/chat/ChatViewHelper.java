/*
 * File utilities for deleting trees and for writing and reading whole or truncated files, plus one
 * instance method that collapses a ChatView's keyboard or panels. The static methods handle I/O
 * exceptions themselves and, where they return a value, report failure with false or null instead
 * of propagating. resetInputState reads and writes the ChatView's package-visible input fields
 * directly, so it needs the constructor that takes the view.
 */
package app.chat;

import android.view.View;

import app.emoticon.EmoticonText;

import am.imsdk.util.SdkEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatViewHelper
{
    ChatView chatView;
    
    public ChatViewHelper()
    {
        super();
    }
    
    ChatViewHelper(ChatView chatView)
    {
        this.chatView = chatView;
    }
    
    /**
     * Deletes depth-first: a directory's children go before the directory itself, because
     * File.delete fails on a non-empty directory. If listFiles returns null, the directory is left
     * in place. A failed delete of an existing entry only reports an error, and the walk
     * continues.
     */
    private static void deleteRecursively(File fileInQestion)
    {
        if (fileInQestion.isDirectory())
        {
            File[] childerns = (fileInQestion.listFiles());
            
            if (childerns == null)
                return;
            
            File[] children = fileInQestion.listFiles();
            
            int count = children.length;
            
            for (int index = 0; index < count; index++)
            {
                
                File child = children[index];
                
                deleteRecursively(child);
            }
        }
        
        if (fileInQestion.exists() && !fileInQestion.delete())
        {
            EmoticonText.error();
        }
    }
    
    public static void deleteFile(String fileFullPath)
    {
        
        // An empty path only reports an error; otherwise the file, or the whole directory tree, at
        // that path is removed.
        if (fileFullPath.length() == 0)
        {
            EmoticonText.error();
        }
        else
        {
            deleteRecursively(new File(fileFullPath));
        }
        
    }
    
    /**
     * Creates or truncates the file and writes all the bytes. Returns false if opening, writing or
     * closing fails, and true only after a successful close.
     */
    public static boolean writeBytes(byte[] b, String path)
    {
        
        FileOutputStream fs;
        
        try
        {
            fs = new FileOutputStream(path);
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            
            EmoticonText.error();
            
            EmoticonText.log(e1.toString());
            
            return false;
        }
        
        try
        {
            fs.write(b);
            
            fs.flush();
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
            
            EmoticonText.error();
            
            EmoticonText.log(e.toString());
            
            return false;
        }
        finally
        {
            try
            {
                fs.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                
                EmoticonText.error();
                
                EmoticonText.log(e.toString());
                
                return false;
            }
        }
        
        return true;
        
    }
    
    /**
     * Returns the file's content without its last tailCount bytes, with the size taken from
     * available(): a 100-byte file with tailCount 16 gives 84 bytes. Returns null for a negative
     * tailCount, a missing or unopenable file, a file no longer than tailCount, or an I/O error.
     */
    private static byte[] readBytesTail(String fileFullPath, int tailCount)
    {
        
        byte[] biffB = null;
        
        if (tailCount < 0)
        {
            EmoticonText.error();
            return null;
        }
        
        File file = new File(fileFullPath);
        
        if (file.exists())
        {
            
            FileInputStream fileInputstream;
            try
            {
                fileInputstream = new FileInputStream(file);
            }
            catch (FileNotFoundException e)
            {
                return null;
            }
            
            // 读取除末尾 tailCount 个字节以外的内容
            try
            {
                if (fileInputstream.available() <= tailCount)
                {
                    fileInputstream.close();
                }
                else
                {
                    
                    byte[] buffer = new byte[fileInputstream.available() - tailCount];
                    
                    fileInputstream.read(buffer);
                    
                    fileInputstream.close();
                    
                    biffB = buffer;
                    
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                
                EmoticonText.error();
                
                EmoticonText.log(e.toString());
            }
            finally
            {
                try
                {
                    fileInputstream.close();
                }
                catch (IOException e)
                {}
            }
        }
        
        return biffB;
        
    }
    
    /**
     * Reads the whole file into one array sized by available(). Returns null if the file is
     * missing, cannot be opened or raises an I/O error; an empty file gives an empty array.
     */
    public static byte[] readBytes(String fileFullPath)
    {
        byte[] biffB = null;
        
        File file = new File(fileFullPath);
        
        if (file.exists())
        {
            
            FileInputStream fileInputstream;
            try
            {
                fileInputstream = new FileInputStream(file);
            }
            catch (FileNotFoundException e)
            {
                return null;
            }
            
            // 读取
            try
            {
                
                byte[] buffer = new byte[fileInputstream.available()];
                
                fileInputstream.read(buffer);
                
                fileInputstream.close();
                
                biffB = buffer;
                
            }
            catch (IOException e)
            {
                e.printStackTrace();
                
                EmoticonText.error();
                
                EmoticonText.log(e.toString());
            }
            finally
            {
                try
                {
                    fileInputstream.close();
                }
                catch (IOException e)
                {}
            }
        }
        
        return biffB;
        
    }
    
    public static boolean isFile(String fileFullPath)
    {
        File file = new File(fileFullPath);
        // True only for an existing entry that is not a directory.
        return file.exists() && !file.isDirectory();
    }
    
    /**
     * Removes the whole directory that contains the given path, not just the file: "/a/b/c.txt"
     * deletes "/a/b" and everything below it.
     */
    private static void deleteParentDirectory(String fileFullPath)
    {
        String path = "fileFullPath:" + fileFullPath;
        
        SdkEnvironment.isLogEnabled();
        
        if (fileFullPath.length() == 0)
        {
            EmoticonText.error();
        }
        else
        {
            File f = new File(fileFullPath);
            
            String farter = f.getParent();
            
            deleteRecursively(new File(farter));
        }
        
    }
    
    public void resetInputState(View v)
    {
        // Switches on the raw values of ChatView's INPUT_STATE constants. Text input only hides
        // the keyboard through v's window token and keeps its state. The face case falls through,
        // so the panel is hidden and then the footer too, and both panel states end in the nothing
        // state.
        switch (chatView.mInputState)
        {
            case 1: // INPUT_STATE_TEXT
                
                chatView.mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                
                break;
            
            case 2: // INPUT_STATE_FACE
                
                chatView.mEmotionManager.hide();
                
            case 10: // INPUT_STATE_PLUS
                chatView.mFooterView.setVisibility(View.GONE);
                chatView.mInputState = chatView.INPUT_STATE_NOTHING;
                
                break;
            
            default:
            
        }
    }
}
