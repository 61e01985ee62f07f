/*
 * Resolves asset names for libGDX loaders so that names prefixed with "[i]" load from internal
 * storage and all others load as absolute paths.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class AbsoluteFileHandle implements FileHandleResolver
 {
     @Override
     public FileHandle resolve(String fileName) 
     {
    	 
    	 // The name is split on "]" and the second piece is used, so "[i]img/a.png" becomes
    	 // "img/a.png", but "[i]a]b.png" becomes just "a".
    	 return fileName.startsWith("[i]") ? 
    			 Gdx.files.internal(fileName.split("]")[1]):
    			 	Gdx.files.absolute(fileName);
     }
 }
