/*
 * Wraps an Android Context to store app data in private internal files, in named private
 * directories from getDir, and in a per-app folder on external storage, and also counts assets and
 * reports storage sizes. One lazily created instance is shared, and init must give it the Context
 * before any method that uses m_Context runs. Nested folders inside the flat internal files folder
 * are written as names with "~" in place of "/", and removeFileInDir, exists and GetFilesInDir
 * rely on that. GetFilesInDir merges numbered asset files with numbered local files into one index
 * table. Most failures are logged or swallowed, and loads return null.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.BufferOverflowException;
import java.nio.IntBuffer;

public class CMFile 
{
	/**
	 * Shared instance; finish clears it, so the next GetInstens builds a new object whose
	 * m_Context stays unset until init is called again.
	 */
	private static CMFile mFile = null;
	Context	m_Context;
	
	private CMFile()
	{
		checkFileDirectory();
	}
	
	public static CMFile GetInstens()
	{
		if(mFile == null)
		{
			mFile = new CMFile();
		}
		
		return mFile;
	}
	
    public void checkFileDirectory()
    {
        try
        {
            // Relative path below the app's data folder; mkdir creates only the last level, and
            // any exception is ignored.
            File lpFile = new File("data/data/"+m_Context.getPackageName()+"/files");
            
            if(lpFile.exists() == false)
            {
                lpFile.mkdir();
            }
        }
        catch(Exception e)
        {
            
        }
    }
	
	public void init( Context _context )
	{
		this.m_Context = _context;
	}
	
	public void finish()
	{
		mFile = null;
	}

	// 저장 
	public void SaveFile( String _strFileName, byte[] _data )
	{
		FileOutputStream fos = null;
		try 
		{ 
			// MODE_PRIVATE replaces any existing file of this name in the app's internal files
			// folder.
			fos = m_Context.openFileOutput(_strFileName, Context.MODE_PRIVATE); 
			fos.write(_data);	
			fos.flush();
		}
		catch(Exception e) 
		{ 
			e.printStackTrace(); 
		}
		finally
		{
		    if( fos != null )
		        try { fos.close(); } catch( Exception e ){};
		}
	}
	
	public void SaveFIleInDir(String strDirName, String _strFileName, byte[] _data)
	{
        // getDir returns the private directory and creates it if it is missing; an existing file
        // is overwritten, and try-with-resources closes the stream.
        File lpdir = m_Context.getDir(strDirName, Context.MODE_PRIVATE);       
	    File lpfile = new File(lpdir.getAbsolutePath() + "/" + _strFileName);
	    
	    try( FileOutputStream out = new FileOutputStream(lpfile) )
	    {	
	        out.write(_data);
	    }
	    catch(Exception e)
	    {
	    	Log.v("MapleLive", "SaveFIleInDire  "+e.getMessage() );
	        e.printStackTrace();
	    }		
	}
	
	public void SaveSDCardFileInDir(String strDirName, String _strFileName, byte[] _data)
	{
		// GetSDCardPath has no trailing slash, so strDirName needs a leading "/", e.g. "/save"
		// gives ".../files/save".
		String strPath = GetSDCardPath() + strDirName;
		File dirFile = new File(strPath);
		
		if( !dirFile.exists() )
		{
			// mkdirs also creates any missing parent folders.
			dirFile.mkdirs();
		}
		
		File lpfile = new File(strPath + "/" + _strFileName);
		
		try( FileOutputStream out = new FileOutputStream(lpfile) )
		{
			out.write(_data);
		}
		catch(Exception e)
		{
			Log.v("MapleLive", "SaveSDCardFIleInDire  "+e.getMessage() );
			e.printStackTrace();
		}
	}
	
	// 로드
	public byte[] OpenFile( String _strFileName )
	{
		byte[] data = null;
		BufferedInputStream bis = null;

		try
		{
			bis = new BufferedInputStream( m_Context.openFileInput(_strFileName) ) ;

			// The buffer is sized from available() when the file is opened, and reads repeat until
			// read returns 0 or -1; any exception makes the method return null.
			data = new byte[ bis.available() ];

			while( bis.read( data ) > 0){;}

			bis.close();
		}
		catch(Exception e)
		{
			data = null;
		}
		finally
		{
		    if( bis != null )
		        try { bis.close();} catch(Exception e){};
		}
		
		return data;
	}
		
	public void RemoveFIle( String _strDirName, String _strFileName )
	{
		// A missing file only makes delete return false; nothing is logged in that case.
		File dirFile = m_Context.getDir(_strDirName, Context.MODE_PRIVATE);
		
		File lpFile = new File(dirFile.getAbsolutePath() + "/" + _strFileName);
		
		try
		{
			lpFile.delete();

		}		
		catch(Exception e)
		{
			Log.v("MapleLive", "RemoveFIle  "+e.getMessage() );
			e.printStackTrace();
		}
	}
	
	public void RemoveFile( String _strFileName )
	{
		File[] fList = m_Context.getFilesDir().listFiles();
		
		if( fList == null || fList.length == 0 )
		{
			return;
		}
		
		for (int i = 0; i < fList.length; i++)
		{
			// Deletes only the first regular file with exactly this name; subfolders are not
			// searched.
			if( !fList[i].isDirectory() && fList[i].getName().equals(_strFileName) )
			{
				fList[i].delete();
				break;
			}
		}
	}
	
	public void RemoveSDCardFile( String _strDirName, String _strFileName )
	{
		String strPath = GetSDCardPath() + _strDirName;
		
		if( !new File(strPath).exists() )
		{
			return;
		}
		
		File lpFile = new File(strPath + "/" + _strFileName);
		
		try
		{
			lpFile.delete();
		}
		catch(Exception e)
		{
			Log.v("MapleLive", "RemoveSDCardFile  "+e.getMessage() );
			e.printStackTrace();
		}
	}

	public void removeFileInDir(String strDir)
	{
		// "map/tile" becomes "map~tile", and every regular file whose name starts with it is
		// deleted, e.g. "map~tile~3.dat".
		String strFindName = strDir.replace("/", "~");

		File cacheDir = m_Context.getFilesDir();

        File[] fList = cacheDir.listFiles();		
		
		if( fList == null || fList.length == 0 )
		{
			return;
		}
		
		for (int i = 0; i < fList.length; i++)
	    {
	    	if( !fList[i].isDirectory() )
	    	{
	    		if( fList[i].getName().startsWith(strFindName) )
	    		{
	    			fList[i].delete();
	    		}
	    	}
	    }		
	}

	public int RemoveDir( String _strDIrName )
	{		
		// Always returns 1, whether or not any file was deleted.
		removeFileInDir( _strDIrName );
		
		return 1;
	}
	
	public int MakeDir( String _strDIrName )
	{
		// Calling getDir creates the directory as a side effect; the result is always 1.
		m_Context.getDir(_strDIrName, Context.MODE_PRIVATE);
		
		return 1;
	}

	public boolean externalMemoryAvailable()
	{
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	public boolean IsExternalMemory()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public long GetAvailableInternalMemorySize()
	{
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		// Free bytes are available blocks times block size in long arithmetic, e.g. 1000 × 4096 =
		// 4,096,000.
		return availableBlocks * blockSize;
	}


	public long GetTotalExternalMemorySize()
	{
		if ( externalMemoryAvailable() )
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		}
		else
		{
			// A result of 0 also means external storage is not mounted.
			return 0;
		}
	}
	
	
	public long GetAvailableExternalMemorySize()
	{
		if ( externalMemoryAvailable() )
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath() );
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			
			// Logs only when Natives.GetIsCheat() returns true.
			if(Natives.GetIsCheat())
				Log.v("MapleLive", "blockSize : "+blockSize + "   availableBlocks : "+ availableBlocks + "    availableBlocks * blockSize : "+ availableBlocks * blockSize );
			
			return availableBlocks * blockSize;
		}
		else
		{
			return 0;
		}
	}		
	
	public boolean IsSDCardExistFile( String _strFileName )
	{
	    String path = GetSDCardPath();
        // The name is appended directly, so it must begin with "/".
        path += _strFileName;
        File file = new File( path );
        
        if( file.exists() == true )
        {
        	if(Natives.GetIsCheat())
    	        Log.v( "MapleLive" , " file exist " + _strFileName );
        	return true;
        }
        
        if(Natives.GetIsCheat())
	        Log.v( "MapleLive" , " non exist " );
        
        return false;
	}
    
    public String GetSDCardPath()
    {
        // SDK levels above 7 use the "files" subfolder; lower levels use "cache".
        if( Build.VERSION.SDK_INT > 7 )
            return Environment.getExternalStorageDirectory()+"/Android/data/"+m_Context.getPackageName()+"/files";
        else
            return Environment.getExternalStorageDirectory()+"/Android/data/"+m_Context.getPackageName()+"/cache";
    }
	public void clearApplicationCache(java.io.File dir) 
	{ 
	          
		// A null argument means starting at the app's cache directory.
		if(dir==null)  
		{ 
			dir = m_Context.getCacheDir(); 
		} 
	          
		if(dir==null)  
		{ 
			return; 
		} 
	              
		java.io.File[] children = dir.listFiles(); 
		try
		{
	    	for(int i=0;i<children.length;i++) 
	    	{ 
	    		if(children[i].isDirectory()) 
	    		{ 
	    			// Recursion empties subfolders but leaves the folders themselves; any
	    			// exception ends the sweep silently, and files already deleted stay deleted.
	    			clearApplicationCache(children[i]); 
	    		} 
	    		else 
	    		{ 
	    			children[i].delete();    
	    		}
	    	} 
		}
		catch( Exception e )
		{
			
		}
	} 
	
	public int GetAssetsNumberExtensionInDir( String _strDirName ,String _strExt )
	{		
		String assetsList[] = null;
		try
		{
		    assetsList = m_Context.getAssets().list(_strDirName);
		    		    
			if( assetsList == null || assetsList.length == 0 )
			{
				return 0;
			}

		}
		catch( Exception e )
		{
			e.printStackTrace();
			return 0;
		}
		
	    int nCount = 0;
	    
	    for( int i=0; i < assetsList.length; ++i )
	    {
	    	// Plain suffix match on the asset name, e.g. ".png".
	    	if( assetsList[i].endsWith( _strExt ) )
	    	{
	    		nCount++;
	    	}	    			    	
	    }
	    
	    return nCount;
	}
	
	public int GetFilesNumberExtensionInDir( String _strExt )
	{
		String fileList[] = m_Context.getFilesDir().list();		
		
		if( fileList == null || fileList.length == 0 )
		{
			return 0;
		}
	    
	    int nCount = 0;
	    
	    for( int i=0; i < fileList.length; ++i )
	    {
	    	// Only names directly in the internal files folder are checked, and "~"-encoded
	    	// subpaths count as well.
	    	if( fileList[i].endsWith( _strExt ) )
	    	{
	    		nCount++;
	    	}	    			    	
	    }
	    
	    return nCount;
	}
	

    public int GetSDCardFileInDir( String _strPathNewFolder )
    {
        String strPath = GetSDCardPath() + _strPathNewFolder;
        File file = new File( strPath );
   
        if ( !file.exists() )
        {
            return 0;
        }   
       
        int nCount = 0;
        
        try
        {
    		// Counts regular files directly inside; subfolders and their contents are not counted,
    		// and on an exception the count so far is returned.
    		for (File f : file.listFiles()) 
    		{
                if (f.isDirectory() == false && f.isFile() == true)
                {
                    nCount++;
                }
    		}
        }
        catch (Exception e)
        {
        	Log.v( "MapleLive" , "Exception e : " + e );
        }
      
		
        return nCount;
    }	
    
    public byte[] GetSDCardFileLoad( String _strFileName )
    {
        // Resolves from GetSDCardPath, like the methods that save, so the name must start with "/".
        // Returns null on failure.
        String strPath = GetSDCardPath()+_strFileName;
        
        File file = new File( strPath );
        
        byte[] data = null;

        try( FileInputStream fileInputStream = new FileInputStream( file ) )
        {
        	BufferedInputStream bis = new BufferedInputStream(fileInputStream);

           data = new byte[bis.available()];
           // A single read call fills the buffer sized by available().
           bis.read(data);

        }
        catch (Exception e)
        {
        	Log.v( "MapleLive" , "Exception e : " + e );
        }

        
        return data;
    }   
    
    
    
	public boolean exists(String strDir)
	{
		// True as soon as any regular file name starts with the "~"-converted prefix.
		String strFindName = strDir.replace("/", "~");

        File cacheDir = m_Context.getFilesDir();

        File[] fList = cacheDir.listFiles();
		if( fList == null || fList.length == 0 )
		{
			return false;
		}
		
	    for (int i = 0; i < fList.length; i++)
	    {
	    	if( !fList[i].isDirectory() )
	    	{
	    		if( fList[i].getName().startsWith(strFindName) )
	    		{
	    			return true;
	    		}
	    	}
	    }
	    
	    return false;
	}
	
	public int[] GetFilesInDir(String _strDirName)
	{		
		// 0번부터 연속된 번호마다 내부저장소에 있으면 0, 에셋에만 있으면 1을 넣고, 없는 번호에서 멈춘다
		IntBuffer indexAssetFiles = IntBuffer.allocate(10);
		
		// For asset names, every digit before the last "." is joined, e.g. "tile12.png" gives 12
		// and "a1b2.png" gives 12.
		String assetsList[] = CMResReader.getNameFromAssetDir(_strDirName);		    

		if(assetsList != null)
		{
			for(int i=0; i < assetsList.length; ++i)
		    {
				StringBuffer sb = new StringBuffer();
				
				int extPoint = assetsList[i].lastIndexOf(".");
		    	
		    	for(int j=0; j<extPoint; ++j)
		    	{
		    		char ch = assetsList[i].charAt(j);

		    		if(ch<'0' || ch>'9') continue;

		    		sb.append(ch);
		    	}
				
		    	int val = Integer.parseInt(sb.toString());
		        try
		        {
		        	indexAssetFiles.put(val);
		        }
		        catch(BufferOverflowException e)
		        {
			    	// On overflow the buffer is reallocated at double capacity, flip copies the
			    	// entries stored so far, and the put is retried; position() stays the entry
			    	// count.
			    	indexAssetFiles = IntBuffer.allocate(indexAssetFiles.capacity() * 2).put((IntBuffer)indexAssetFiles.flip());
			    	indexAssetFiles.put(val);
		        }
		    }
		}
		
		IntBuffer indexLocalFiles = IntBuffer.allocate(10);
		String fileList[] = m_Context.getFilesDir().list();			
		
		if(fileList != null)
		{
			String searchPath = _strDirName.replace("/", "~");
			
			for(int i=0; i < fileList.length; ++i)
			{
				// Keeps files directly under the converted path only: after the separator at
				// searchPath.length() there must be no further "~", so "map~tile~3.dat" matches
				// and "map~tile~sub~3.dat" does not.
				if(fileList[i].startsWith(searchPath) && fileList[i].indexOf('~', searchPath.length() + 1) == -1)
				{
					StringBuffer sb = new StringBuffer();
					
					int extPoint = fileList[i].lastIndexOf(".");
			    	
			    	// Digit scanning starts after the "~" separator and stops at the last ".".
			    	for(int j=searchPath.length()+1; j<extPoint; ++j)
			    	{
			    		char ch = fileList[i].charAt(j);
	
			    		if(ch<'0' || ch>'9') continue;
	
			    		sb.append(ch);
			    	}
					
			    	int val = Integer.parseInt(sb.toString());
			        try
			        {
			    		indexLocalFiles.put(val);
					}
			        catch(BufferOverflowException e)
			        {
			    		indexLocalFiles = IntBuffer.allocate(indexLocalFiles.capacity() * 2).put((IntBuffer)indexLocalFiles.flip());
			    		indexLocalFiles.put(val);
			        }
				}
			}
		}

		boolean check;
		int index = 0;
		IntBuffer indexValue = IntBuffer.allocate(10);
		// Example: local {1} and assets {0,1,2,4} give index 0 from assets (1), index 1 from local
		// (0), index 2 from assets (1), then 3 is missing, so the result is [1,0,1].
		do
		{
			check = false;

			for(int i=0; i<indexLocalFiles.position(); ++i)
			{
				if(indexLocalFiles.get(i) == index)
				{
					try
					{
						indexValue.put(0);
					}
			        catch(BufferOverflowException e)
			        {
			    		indexValue = IntBuffer.allocate(indexValue.capacity() * 2).put((IntBuffer)indexValue.flip());
			    		indexValue.put(0);
			        }
					check = true;
					break;
				}
			}

			if(!check)
			{
				for(int i=0; i<indexAssetFiles.position(); ++i)
				{
					if(indexAssetFiles.get(i) == index)
					{
						try
						{
							indexValue.put(1);
						}
						catch(BufferOverflowException e)
						{
				    		indexValue = IntBuffer.allocate(indexValue.capacity() * 2).put((IntBuffer)indexValue.flip());
				    		indexValue.put(1);
						}
						check = true;
						break;
					}
				}
			}
			
			++index;
		} while(check);
		
		indexAssetFiles.clear();
		indexLocalFiles.clear();
				
		int size = indexValue.position();
		
		// Returns null when index 0 exists in neither source.
		if(size > 0)
		{
			int[] arrayValue = new int[size];
			for(int i=0; i<size; ++i)
			{
				arrayValue[i] = indexValue.get(i);
			}
			indexValue.clear();
			
			return arrayValue;
		}
		else
		{
			indexValue.clear();
			
			return null;
		}
	}
	
	
	
	
}
