/*
 * Serializable holder for an album's title, URI and photo list. Identity rests on the URI alone:
 * equals and hashCode ignore title and photos, so two albums with the same URI but different
 * contents count as equal in sets and maps.
 */
package com.solteto.student.liveonline.camera2.bean;

import net2.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Album implements Serializable {

	private static final long serialVersionUID = 5702699517846159671L;

	private String title;

	private String albumUri;

	private ArrayList<PhotoItem> photos;

	public Album(String title, String uri, ArrayList<PhotoItem> photos) {
		super();
		this.title = title;
		this.albumUri = uri;
		this.photos = photos;
	}

	public String getAlbumUri() {
		return albumUri;
	}

	public void setAlbumUri(String albumUri) {
		this.albumUri = albumUri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<PhotoItem> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoItem> photos) {
		this.photos = photos;
	}

	@Override
	public int hashCode() {
		// Without a URI the hash falls back to the object's identity hash.
		return albumUri == null ? super.hashCode() : albumUri.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// A null or non-Album argument is never equal; otherwise StringUtils.isEquals compares the
		// two URIs.
		return o == null || !(o instanceof Album) ? false
				: StringUtils.isEquals(albumUri, ((Album) o).getAlbumUri());
	}

}
