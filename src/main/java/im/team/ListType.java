/*
 * Names which user list a request targets; each constant carries the integer put in the request
 * payload.
 */
package im.team;

public enum ListType
{
	Friends(1),
	BlackList(2);


	private final int value;


	ListType(int value)
	{
		this.value = value;
	}


	public final int getValue()
	{
		return value;
	}
}
