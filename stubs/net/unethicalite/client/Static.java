// Stand-in for the scripting client (not the real client): hands out the game state that the API reads.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static
{
	@Getter
	@Setter
	private static Client client = new Client();
}
