/*
 * Two screen orientations sent through a Parcel as their ordinal. writeToParcel writes ordinal(),
 * and OrientTypeCreator indexes values() with it, so reordering the constants changes what
 * parcelled values mean.
 */
package com.bravinia.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum OrientType implements Parcelable {
	Portrait, LandScape;
	
	public static final String TAG = OrientType.class.getSimpleName();
	
	/**
	 * An ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
	 */
	public static OrientType getStatus(int ordinal) {
		return values()[ordinal];
	}
	
	/**
	 * An unknown name prints a stack trace and falls back to Portrait; a null name makes valueOf
	 * throw NullPointerException, which is not caught.
	 */
	public static OrientType getStatus(String status) {
		OrientType ret = OrientType.Portrait;
		try {
			ret = OrientType.valueOf(status);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public int describeContents() {
		 return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
	
	public static final Parcelable.Creator<OrientType> CREATOR = new OrientTypeCreator();
}
