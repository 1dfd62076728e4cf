/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object with versions: check-out makes a reservation, check-in turns it into the new
 * current version.
 */
public interface VersionableObject
{
	public void checkout();

	public void cancelCheckout();

	public void checkin(boolean autoClassify);

	public Document getReservation();
}
