/*
 * Opens a help file found under the directory named by the appInstallDir system property, using
 * the Windows HTML Help viewer hh.exe; main opens Help.htm.
 */
package com.ti.eps.cat.app.help;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Help
{
    public static String INSTALL_DIR_PROP_NAME = "appInstallDir";
    
    private Help()
    {
        
    }
    
    /**
     * Returns 0 both when the file is missing and after the viewer is launched, while a launch
     * failure is logged and rethrown as IllegalStateException. An unset property makes the path
     * relative to the working directory.
     */
    public static long showHelp( final String helpFile )
    {
        try
        {
            File help = new File( System.getProperty( "appInstallDir" ), helpFile );
            help.getAbsolutePath();
            if( !help.exists() )
            {
                return 0;
            }
            
            String[] cmdArray = 
            {
                "hh.exe", help.getAbsolutePath()
            };
            
            Runtime.getRuntime().exec( cmdArray );
        }
        catch( Exception ex )
        {
            Logger.getLogger( Help.class.getName() ).log( Level.SEVERE, "Unable to load help", ex.getMessage() );
            throw new IllegalStateException( "Unable to load help." );
        }
        
        return 0;
    }

    public static void main(String[] args) {
        
        Help.showHelp( "Help.htm" );
    }

}
