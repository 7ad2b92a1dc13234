package com.bravinia.media;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gun0912.tedpermission.TedPermission;

import java.io.File;

/**
 * Picks images from the gallery and saves images into the public camera folder,
 * requesting storage permission first where needed.
 */
public class ImagePicker
{
	public static final int REQUEST_CODE_GALLERY = 10;

	private static ImagePicker instance;

	enum PickAction { Gallery, SaveFile, None }

	/**
	 * Package-private so GalleryPermissionListener can start permission requests on it;
	 * setActivity replaces it.
	 */
	Activity activity;

	public interface ImagePickerCallback
	{
		void onSuccess ();

		void onFailure ();
	}


	/**
	 * Not used by any code in this file; saved copies are byte copies with no re-encoding.
	 */
	public static final int JPEG_QUALITY = 95;

	private String tag = ImagePicker.class.getSimpleName ();

	boolean permissionGranted = false;

	PickAction pendingAction = PickAction.None;

	File outputFile;

	public ImagePicker (@NonNull Activity activity)
	{
		this.activity = activity;

	}

	final void openGallery ()
	{
		Intent intent = new Intent (Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult (intent, REQUEST_CODE_GALLERY);
	}

	public void setActivity (Activity a)
	{
		this.activity = a;
	}

	/**
	 * Simple convenience method - pick an image from the gallery without a callback.
	 */
	public void pickImage ()
	{
		pickFromGallery (null);
	}

	/**
	 * Returns the shared picker, rebinding it to the given activity.
	 */
	public static synchronized ImagePicker getInstance (Activity a)
	{
		if (instance == null)
		{
			instance = new ImagePicker (a);
		}
		else
		{
			instance.setActivity (a);
		}
		return instance;
	}


	public void pickFromGallery (ImagePickerCallback callback)
	{
		pendingAction = PickAction.Gallery;
		// Once permission has been granted the gallery opens straight away.
		if (permissionGranted)
		{
			// Open Gallery
			openGallery ();
			if (callback != null) callback.onSuccess ();
		}
		else
		{
			requestStoragePermission (callback); // On successful permission, should open gallery
		}
	}

	public static boolean canWriteCameraDirectory ()
	{
		try
		{
			File mFolder = new File (Environment.getExternalStoragePublicDirectory (
				Environment.DIRECTORY_DCIM), "Camera");
			// The folder itself is checked for write access.
			return (mFolder.canWrite ());
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			return false;
		}
		catch (Throwable e)
		{
			return false;
		}
		
	}
	
	public void requestStoragePermission (ImagePickerCallback callback)
	{
		TedPermission.with (activity).setPermissionListener (new GalleryPermissionListener (this, callback))
			.setPermissions (Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			.check ();
	}

	/**
	 * Saves the file into the gallery, requesting storage permission first if needed.
	 */
	public void saveToFile (File f, ImagePickerCallback callback)
	{
		outputFile = f;
		// outputFile and pendingAction are saved first so the permission listener can resume this
		// save after the user grants access.
		pendingAction = PickAction.SaveFile;
		if (permissionGranted)
		{
			// Save the file
			saveImage (f, callback);
		}
		else
		{
			// Get permission, on successful permission we will be triggered OK
			requestStoragePermission (callback);
		}
	}

	public boolean saveImage (File f, ImagePickerCallback callback)
	{
		outputFile = f;
		return insertImage (outputFile, outputFile.getName (), "", "", callback);
	}

	public boolean saveImage (String f)
	{
		outputFile = new File(f);
		return insertImage (outputFile, outputFile.getName (), "", "", null);
	}

	public void saveToFile (String f, ImagePickerCallback callback)
	{
		saveToFile (new File (f), callback);
	}

	/**
	 * Checks if we have access to the camera directory.
	 */
	public static boolean canReadCameraDirectory ()
	{
		try
		{
			File mFolder = new File (Environment.getExternalStoragePublicDirectory (
				Environment.DIRECTORY_DCIM), "Camera");
			return (mFolder.canRead ());
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			return false;
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	/**
	 * title, description and note are ignored; the MediaStore row takes its fields from the copy's
	 * file name.
	 */
	public boolean insertImage (File src, String title, String description, String note, ImagePickerCallback callback)
	{
		if (fileExists (src))
		{
			File mFolder = new File (
				Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DCIM)
					, "Camera");
			if (!mFolder.exists ())
			{
				mFolder.mkdir ();
			}

			// Keep the file fine, save it as a different name
			File saveToDisk = new File (mFolder, "temp" + System.currentTimeMillis () + ".png");

			// Copy the source file
			if (!FileUtils2.copyFile (src, saveToDisk))
			{
				if (callback != null) callback.onFailure ();
				return false;
			}
			ContentValues values = new ContentValues ();
			values.put (MediaStore.Images.Media.TITLE, saveToDisk.getName ());
			values.put (MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis ());
			// The bucket id comes from the File's hashCode, and the bucket name is the file name,
			// so each copy forms its own bucket.
			values.put (MediaStore.Images.Media.BUCKET_ID, saveToDisk.hashCode ());
			values.put (MediaStore.Images.Media.BUCKET_DISPLAY_NAME, saveToDisk.getName ());
			values.put (MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put (MediaStore.Images.Media.DESCRIPTION, saveToDisk.getName ());
			values.put (MediaStore.Images.Media.DATA, saveToDisk.getPath ());


			// Record the file in the database and make sure scanning picks up the file as well
			Uri uri = activity.getContentResolver ().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			new MediaScanner (activity, saveToDisk);
			// Indexing is requested three ways (helper object, broadcast, scanFile), so the copy
			// shows in the gallery whichever way the device supports.
			Intent mediaScanIntent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile (saveToDisk);
			mediaScanIntent.setData (contentUri);
			activity.sendBroadcast (mediaScanIntent);
			MediaScannerConnection.scanFile (activity, new String[] {saveToDisk.getPath ()}, new String[] {"image/jpeg"}, new MediaScanListener(this));
			activity.getContentResolver ().notifyChange (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

			// onSuccess fires once the copy succeeds, even if the insert returned null.
			if (callback != null) callback.onSuccess ();

			if (uri != null && !TextUtils.isEmpty (uri.getLastPathSegment ()))
			{
				long id = ContentUris.parseId (uri);
				// false only when the row id is negative; a null uri or missing id still returns
				// true at the end.
				return (id > -1);
			}
		}
		else
		{
			// Failure: act accordingly
			if (callback != null) callback.onFailure ();
			return false;
		}

		// Reached when the copy succeeded but the insert gave no usable row id.
		return true;
	}

	public boolean insertImage (File src, String description, String note)
	{
		outputFile = src;
		return insertImage (outputFile, outputFile.getName (), description, note, null);
	}

	public boolean insertImage (String src, String description, String note)
	{
		outputFile = new File (src);
		return insertImage (outputFile, outputFile.getName (), description, note, null);
	}
	

	public boolean fileExists (File res)
	{
		if (res != null)
		{
			return fileExists (res.getPath ());
		}
		else
		{
			return false;
		}
	}

	public static boolean fileExists (String res)
	{
		boolean result = false;
		if (!TextUtils.isEmpty (res))
		{
			File f = new File (res);
			if (f.exists ())
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}
}
