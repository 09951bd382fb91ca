package com.ti.eps.fileUtilities;

import com.ti.eps.emu84.app.ResourceManagement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  This class is used to control users of a file through an edit or usage lock
 *  created on the file storage system.
 * 
 *  An edit lock is held by a single user.  A usage lock can be held by many
 *  users simultaneously; the number of holders is stored in the usage count
 *  file.
 * 
 *  The actual lock mechanics are implemented by creating files next to the
 *  locked file.  File creation is assumed to be an atomic operation.
 * 
 *    file          - the file being locked
 *    file_LCCEDT   - the file used for the edit lock
 *    file_LCCUSE   - the file used to store count of usage lock
 *    file_LCCMUT   - the file used as the "mutex" to lock and
 *                    read/write the usage lock file
 */
public class FileAccess {
    //
    //  private interface
    //
    private     File            m_file;
    private     File            m_editStatusFile;
    private     File            m_useStatusFile;    
    private     File            m_useMutexFile;

    /**
     *  This constructor gets references to the three lock
     *  files.
     * 
     *  @param  filepath    the path for an existing file being
     *                      accessed.
     * 
     *  @exception IOException  thrown when an error occurs
     */       
    public FileAccess(String filepath) throws IOException {
        // is the original file really there?
        m_file = new File (filepath); 
        // Locking is only set up for an existing regular file; a directory or a missing path is
        // rejected.
        if ((m_file.exists() && m_file.isFile()) == false) {
            throw new IOException(ResourceManagement.getResources().getString("Error.FileNotFound"));
        }
        
        // Create a new file access object
        m_editStatusFile  = new File(pathMinusExtension(filepath) + "_LCCEDT");
        m_useStatusFile   = new File(pathMinusExtension(filepath) + "_LCCUSE");
        m_useMutexFile    = new File(pathMinusExtension(filepath) + "_LCCMUT");
    }
    
    /**
     *  This method checks to see if an edit lock exists.
     *  The edit lock consists of the filename plus LCCEDT.
     * 
     *  @return    true if the edit lock is present
     */
    public boolean hasEditLock() {
        return (m_editStatusFile.exists());
    } 
    
    /**
     *  This method attempts to create the edit lock file.
     *  
     *  @return true    if the lock was created
     *  @return false   if the lock already exists
     * 
     *  @exception IOException  thrown when an error occurs
     */
    public boolean setEditLock() throws IOException  {
        try {
            // createNewFile checks and creates in one step, so of two callers racing for the lock
            // only one gets true.
            if (m_editStatusFile.createNewFile() == false) {
                // The lock already exists so we cannot obtain the lock
                return false;
            }
        } catch (Exception e) {
            // This occurs when there are problems creating the file
            throw new IOException ("Problems creating edit lock file "+m_editStatusFile.getAbsolutePath());
        }
                                
        return true;
    }
    
    /**
     *  This method attempts to remove the edit lock file.
     *  
     *  @exception IOException  thrown when an error occurs
     */
    public void releaseEditLock() throws IOException  { 
        // Delete the file to release it
        if (m_editStatusFile.exists()) {
            // A failed delete is only an error if the file is still there, since another user may
            // have removed it first; releasing a lock that is not held does nothing.
            if (m_editStatusFile.delete() == false &&    // unable to delete
                m_editStatusFile.exists()       == true)    // but it exists
            {
                throw new IOException ("Cannot remove the edit lock file "+m_editStatusFile.getAbsolutePath());
            }
        }
    }
    
    /**
     *  This method determines the current number of usage locks
     * 
     *  @return count of usage locks
     * 
     *  @exception IOException  thrown when an error occurs
     */
    public int useCount() throws IOException {
        // acquire the MUTEX
        acquireMutex();
        
        // No usage file means no holders, so the count is 0.
        int usageCount = 0;
        if (m_useStatusFile.exists()) {
            FileInputStream     fis;
            try {
                fis = new FileInputStream(m_useStatusFile);    
            }
            catch (FileNotFoundException fnfe) {
                // release the MUTEX for no usage file
                releaseMutex();
                // The file can vanish between the exists check and the open; that is also treated
                // as a count of 0.
                return usageCount;
            }        
            DataInputStream dis = new DataInputStream(fis);                      
            try {
                // The count is a 4-byte big-endian int written by writeUseFile; a shorter file
                // makes readInt throw EOFException.
                usageCount = dis.readInt();
                dis.close();
            }
            catch (IOException ioe) {
                try { dis.close(); } catch (IOException ce) { }
                // release the MUTEX for read error
                releaseMutex();
                throw new IOException("Problems reading usage count file "+m_useStatusFile.getAbsolutePath());                
            }
        }     
        
        // release the MUTEX
        releaseMutex();                        
        return usageCount;
    }
    
    /**
     *  This method adds a usage lock to the file.
     * 
     *  @exception IOException  thrown when an error occurs
     */
    public void addUse() throws IOException {
        // acquire the MUTEX
        acquireMutex();
        
        int usageCount = 0;         
        // true means this call just created an empty file, so 1 is written; false means the file
        // exists and its count is read and incremented.
        if (m_useStatusFile.createNewFile() == false) {
            FileInputStream     fis;
            try {
                fis = new FileInputStream(m_useStatusFile);    
            }
            catch (FileNotFoundException fnfe) {
                // release the MUTEX
                releaseMutex();
                throw new IOException("Problems reading usage count file "+m_useStatusFile.getAbsolutePath());                
            }        
            DataInputStream dis = new DataInputStream(fis);                      
            try {
                usageCount = dis.readInt();
                dis.close();
            }
            catch (IOException ioe) {
                try { dis.close(); } catch (IOException ce) { }
                // release the MUTEX
                releaseMutex();    
                throw new IOException("Problems reading usage count file "+m_useStatusFile.getAbsolutePath());                
            }            
            try {
                // Pre-increment writes the new value, e.g. a stored 2 becomes 3.
                writeUseFile(m_useStatusFile,++usageCount);
            }
            catch (IOException ioe) {
                // release the MUTEX
                releaseMutex();    
                throw new IOException("Problems writing usage count file "+m_useStatusFile.getAbsolutePath());                
            }             
        }
        else {
            try {
                writeUseFile(m_useStatusFile,1);
            }
            catch (IOException ioe) {
                // release the MUTEX
                releaseMutex();    
                throw new IOException("Problems writing usage count file "+m_useStatusFile.getAbsolutePath());                
            }             
        }
        
        // release the MUTEX        
        releaseMutex();            
    }
    
    /**
     *  This method removes a usage lock.  It will  remove the usage
     *  lock file if necessary.
     * 
     *  @exception IOException  thrown when an error occurs
     */    
    public void releaseUse() throws IOException {
        // acquire the MUTEX
        acquireMutex();

        int usageCount = 0;        
        // With no usage file there is nothing to release and the call does nothing.
        if (m_useStatusFile.exists()) {
            FileInputStream     fis;
            try {
                fis = new FileInputStream(m_useStatusFile);    
            }
            catch (FileNotFoundException fnfe) {
                // release the MUTEX    
                releaseMutex();
                throw new IOException("Problems reading usage count file "+m_useStatusFile.getAbsolutePath());                
            }        
            DataInputStream dis = new DataInputStream(fis);                      
            try {
                usageCount = dis.readInt();
                dis.close();
            }
            catch (IOException ioe) {
                try { dis.close(); } catch (IOException ce) { }
                // release the MUTEX
                releaseMutex();
                throw new IOException("Problems reading usage count file "+m_useStatusFile.getAbsolutePath());                
            }     
            
            // A count of 1 or less means this was the last holder; the file is deleted rather than
            // written as 0, and useCount then reports 0.
            if (usageCount <= 1) {
                if (m_useStatusFile.delete() == false &&    // unable to delete
                    m_useStatusFile.exists()  == true)    // but it exists
                {
                    // release the MUTEX
                    releaseMutex();                                    
                    throw new IOException ("Cannot remove the usage count file "+m_useStatusFile.getAbsolutePath());
                }                
            }
            else {
                try {
                    // e.g. a stored 3 is written back as 2.
                    writeUseFile(m_useStatusFile,--usageCount);
                }
                catch (IOException ioe) {
                    // release the MUTEX
                    releaseMutex();    
                    throw new IOException("Problems writing usage count file "+m_useStatusFile.getAbsolutePath());                
                } 
            }
        }         
        
        // release the MUTEX
        releaseMutex();        
    }
    
    /** 
     *  This method removes the usage count file.
     * 
     *  @exception IOException  thrown when an error occurs
     */
    public void resetUse() throws IOException {    
        // Delete the file to release it
        if (m_useStatusFile.exists()) {
            // This does not take the MUTEX and clears every usage lock at once, whatever the
            // count.
            if (m_useStatusFile.delete() == false &&    // unable to delete
                m_useStatusFile.exists()       == true)    // but it exists
            {
                throw new IOException ("Cannot remove the usage count file "+m_useStatusFile.getAbsolutePath());
            }
        }                
    }
    
    /**
     *  This method writes the count data to the file.
     *  The FileNotFoundException is not caught here
     *  as the calling method should have verified its
     *  presence.
     * 
     *  @param  file            file to write to
     *  @param  useCount        count of usage locks
     * 
     *  @exception IOException  thrown when an error occurs
     *  @exception FileNotFoundException  thrown when an error occurs
     */
    private void writeUseFile(File file, int useCount) throws FileNotFoundException, IOException {
        // FileOutputStream truncates the file, so it always holds exactly the four bytes of the
        // new count.
        FileOutputStream    fos = new FileOutputStream (file);
        DataOutputStream    dos = new DataOutputStream (fos);
        try {
            dos.writeInt(useCount);
        } finally {
            dos.close();
        }
    }
    
    /**
     *  This method returns the path to a file without its
     *  extension - if any is present.
     * 
     *  @param  path    path to be stripped
     * 
     *  @return path without extention
     */
    private String pathMinusExtension(String path) {
        // Only the last dot counts, e.g. "a\b.c.txt" becomes "a\b.c".
        int dotIndex = path.lastIndexOf(".");
        
        if (dotIndex>=0) {
            return path.substring(0, dotIndex);
        }
        else {
            return path;
        }       
    }
    
    /**
     *  This method creates a lock on the usage count file
     *  by creating a MUTEX file.  If the MUTEX already exists
     *  another user is actively in the usage count read/write
     *  process.  After 25 retries the method gives up waiting
     *  and proceeds.
     * 
     *  @exception IOException  thrown when an error occurs
     */
    private void acquireMutex() throws IOException {
        try {
            int retry = 0;            
            // createNewFile acts as an atomic test-and-set: true means this call now owns the
            // MUTEX.
            while (m_useMutexFile.createNewFile() == false) {
                // file exists, sleep for 200 milliseconds
                if (retry++ < 25)    {
                    Thread.sleep(200);
                }
                else {
                    break;
                }
            }
        } catch (Exception e) {
            // This occurs when there are problems creating the file
            throw new IOException ("Problems creating usage count MUTEX file "+m_useMutexFile.getAbsolutePath());
        }
    }
    
    /**
     *  This method removes the MUTEX file releasing its lock on
     *  the usage count file.
     * 
     *  @exception IOException  thrown when an error occurs
     */
    private void releaseMutex() throws IOException {
        
        // Delete the file to release it
        if (m_useMutexFile.exists()) {
            // Same rule as releaseEditLock: only an error if the file survives the delete.
            if (m_useMutexFile.delete() == false &&    // unable to delete
                m_useMutexFile.exists() == true)    // but it exists
            {
                throw new IOException ("Cannot remove usage count MUTEX file "+m_useMutexFile.getAbsolutePath());
            }
        }
    }
    
// Testing the FileAccess class logic    
static public void main(String []args) {
    try {
        // The constructor needs the file to exist, so it is created first.
        File bobo = new File("C:\\LCC\\bobo.txt");
        bobo.createNewFile();
        
        FileAccess access1 = new FileAccess("C:\\LCC\\bobo.txt");
        System.out.println("Created access1");
        FileAccess access2 = new FileAccess("C:\\LCC\\bobo.txt");
        System.out.println("Created access2");        
        
        // Housekeeping
        access1.addUse();
        System.out.println("access1.addUse()");    
        // Expected counts through this sequence: 1, 2, 3, 3, 2, 1, then 0 once the usage file is
        // deleted.
        System.out.println("access1.useCount() = "+access1.useCount());    
        
        access1.addUse();
        System.out.println("access1.addUse()");            
        System.out.println("access1.useCount() = "+access1.useCount());    
        
        access2.addUse();
        System.out.println("access2.addUse()");                
        System.out.println("access2.useCount() = "+access2.useCount());    
        System.out.println("access1.useCount() = "+access1.useCount());    
        
        access1.releaseUse();
        System.out.println("access1.releaseUse()");                
        System.out.println("access1.useCount() = "+access1.useCount());    
        
        access1.releaseUse();
        System.out.println("access1.releaseUse()");
        System.out.println("access1.useCount() = "+access1.useCount());    
                
        // Releasing when the usage file is already gone is a no-op.
        access1.releaseUse();        
        System.out.println("access1.releaseUse()");                
        System.out.println("access1.useCount() = "+access1.useCount());    
                
        // Edit stuff
        System.out.println("access1.hasEditLock() = "+access1.hasEditLock());        
        System.out.println("access1.setEditLock() = "+access1.setEditLock());
        // The second setEditLock returns false because the lock file already exists.
        System.out.println("access1.setEditLock() = "+access1.setEditLock());
        System.out.println("access1.hasEditLock() = "+access1.hasEditLock());        
        
        access1.releaseEditLock();
        System.out.println("access1.releaseEditLock()");                        
        System.out.println("access1.hasEditLock() = "+access1.hasEditLock());
        
        // Releasing an edit lock that is not held does nothing.
        access1.releaseEditLock();
        System.out.println("access1.releaseEditLock()");                        
        System.out.println("access1.hasEditLock() = "+access1.hasEditLock());        
        
        access1.releaseUse();
        System.out.println("access1.releaseUse()");                
        System.out.println("access1.useCount() = "+access1.useCount());    
        
        access1.resetUse();
        System.out.println("access1.resetUse()");                        
        System.out.println("access1.useCount() = "+access1.useCount());

        access1.addUse();
        System.out.println("access1.addUse()");            
        System.out.println("access1.useCount() = "+access1.useCount());        
                
        access1.resetUse();        
        System.out.println("access1.resetUse()");                        
        System.out.println("access1.useCount() = "+access1.useCount());
    }
    catch (Exception e) {
        e.printStackTrace();
    }
}
} // END CLASS
