/*
 * Holds one lock entry of a working copy: its name, owner, lock status, creation date, comment and
 * file-system path, plus a parent entry and a set of children. Apart from the constructor, setters
 * exist only for the name and the children flag.
 */
package org.eclipse.team.svn.ui.lock;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

/**
 * A locked (or lockable) resource of a working copy, a file or a folder holding others.
 */
public class LockResource implements IAdaptable {

	protected String name;
	protected String owner;
	protected boolean isFile;
	protected LockStatusEnum lockStatus;
	protected Date creationDate;
	protected String comment;
	protected IPath fullFileSystemPath;
	protected LockResource parent;
	/**
	 * This class does not override equals, so the HashSet keeps children by identity.
	 */
	protected Set<LockResource> children = new HashSet<>();
	protected boolean hasChildrens;

	public LockResource(String name, String owner, boolean isFile, LockStatusEnum lockStatus, Date creationDate,
			String comment, IPath fullFileSystemPath, LockResource parent) {
		this.name = name;
		this.owner = owner;
		this.isFile = isFile;
		this.lockStatus = lockStatus;
		this.creationDate = creationDate;
		this.comment = comment;
		this.fullFileSystemPath = fullFileSystemPath;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getComment() {
		return comment;
	}

	public IPath getFullFileSystemPath() {
		return fullFileSystemPath;
	}

	public void setHasChildrens(boolean hasChildrens) {
		this.hasChildrens = hasChildrens;
	}

	public LockStatusEnum getLockStatus() {
		return lockStatus;
	}

	public IPath getParentPath() {
		// Drops the last segment of the path, so /work/P/pous/Main.pouxmi gives /work/P/pous. It
		// returns null when the entry has no path.
		return fullFileSystemPath == null ? null : fullFileSystemPath.removeLastSegments(1);
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Adapts only to types this object already is, such as LockResource or IAdaptable; any
		// other class gives null.
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

}
