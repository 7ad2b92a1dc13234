/*
 * Rebuilds an OrientType from the ordinal int that its writeToParcel wrote, by indexing values().
 */
package com.bravinia.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OrientTypeCreator implements Parcelable.Creator<OrientType> {
	@Override
	public OrientType createFromParcel(Parcel in) {
		return OrientType.values()[in.readInt()];
	}

	@Override
	public OrientType[] newArray(int size) {
		return new OrientType[size];
	}	
}
