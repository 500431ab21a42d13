/*
 * Lists the three lock states a LockResource can report.
 */
package org.eclipse.team.svn.ui.lock;

public enum LockStatusEnum {
	LOCALLY_LOCKED, OTHER_LOCKED, NOT_LOCKED
}
