package gg.normetro.moons;

import java.util.Map;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.plugins.squire.equipment.SetupSelection;

@ConfigGroup("moonsofperil")
public interface SquireMoonsOfPerilConfig extends Config
{
	@ConfigItem(keyName = "blueMoonGear", name = "Blue Moon gear", description = "Worn for the Blue Moon and in the waiting rooms")
	default SetupSelection blueMoonGear()
	{
		return new SetupSelection(new EquipmentSetup(Map.of()));
	}

	@ConfigItem(keyName = "bloodMoonGear", name = "Blood Moon gear", description = "Worn for the Blood Moon")
	default SetupSelection bloodMoonGear()
	{
		return new SetupSelection(new EquipmentSetup(Map.of()));
	}

	@ConfigItem(keyName = "eclipseGear", name = "Eclipse Moon gear", description = "Worn for the Eclipse Moon")
	default SetupSelection eclipseGear()
	{
		return new SetupSelection(new EquipmentSetup(Map.of()));
	}

	@ConfigItem(keyName = "eatAtHpPercent", name = "Eat at HP %", description = "Eat when hitpoints fall below this share")
	default int eatAtHpPercent()
	{
		return 50;
	}

	@ConfigItem(keyName = "minimumFood", name = "Minimum food", description = "Food to carry into the caves")
	default int minimumFood()
	{
		return 10;
	}

	@ConfigItem(keyName = "minimumBlueMoonFood", name = "Minimum Blue Moon food", description = "Food to carry to the Blue Moon")
	default int minimumBlueMoonFood()
	{
		return 5;
	}

	@ConfigItem(keyName = "minimumBloodMoonFood", name = "Minimum Blood Moon food", description = "Food to carry to the Blood Moon")
	default int minimumBloodMoonFood()
	{
		return 5;
	}

	@ConfigItem(keyName = "minimumEclipseMoonFood", name = "Minimum Eclipse Moon food", description = "Food to carry to the Eclipse Moon")
	default int minimumEclipseMoonFood()
	{
		return 5;
	}

	@ConfigItem(keyName = "makeXPotions", name = "Potions to make", description = "Potions to make at the supplies")
	default int makeXPotions()
	{
		return 2;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the info box")
	default boolean disablePaint()
	{
		return false;
	}
}
