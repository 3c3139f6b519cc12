/*
 * Reads an Android raw resource as UTF-8 text through AppActivity.my_app and returns the
 * CRLF-joined string that BaseConfigData.initModels splits; load does nothing and returns true.
 */
package com.velrodex.data;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.cocos2dx.cpp.AppActivity;

public class BaseModelLoader
{
    
    public BaseModelLoader()
    {
    }
    
    public boolean load()
    {
        return true;
    }
    
    /**
     * file is a raw resource id. Each line, including the last, gets "\r\n", matching initModels'
     * split. Any read failure prints the trace and returns "".
     */
    public String getFileData(int file)
    {
        try (InputStreamReader read = new InputStreamReader(
            		AppActivity.my_app.getResources().openRawResource(file), "UTF-8");
            BufferedReader br = new BufferedReader(read))
        {
            String result = "";
            while (true)
            {
                String line = br.readLine();
                if (line == null)break;
                result += line + "\r\n";
            }
            return result;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "";
        }
    }

}
