/*
 * Draws a bottom-left overlay panel each frame, unless the plugin reports painting disabled, with
 * a title and four label/value rows: runtime, status, detail text, and a total count followed by
 * its hourly rate, all read from the plugin. The labels and format patterns come from
 * stringConstants, which a static initializer fills at class load by decoding Base64 input with
 * either a repeating-key XOR or a digest-keyed cipher. intConstants must be filled first, because
 * both the decoders and the array indices read it. Helper methods scale a count to an hourly rate,
 * and formatAmount chooses a pattern by magnitude.
 */
package gg.normetro.moons.overlay;

import com.google.inject.Inject;

import gg.normetro.moons.SquireMoonsOfPeril;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class MoonsInfoBox extends OverlayPanel
{
	private final SquireMoonsOfPeril plugin;
	private final int baseValue = intConstants[0];


	@Inject
	private MoonsInfoBox(SquireMoonsOfPeril plugin)
	{
		this.plugin = plugin;
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// The ternary yields exactly isPaintDisabled(), so returning null draws nothing this
		// frame.
		if (plugin.isPaintDisabled() ? 1 != 0 : 0 != 0)
		{
			return null;
		}

		// The rate row uses the static startTime in milliseconds, while the runtime row uses
		// plugin.getStarted(), so the two rows can rest on different clocks.
		long elapsedTime = System.currentTimeMillis() - SquireMoonsOfPeril.startTime;
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());

		// The same intConstants value is used on all four sides, giving an even inset.
		panelComponent.setBorder(new Rectangle(intConstants[6], intConstants[6], intConstants[6], intConstants[6]));
		// Rows are appended on every call, and super.render draws whatever children the panel
		// holds at that point.
		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(stringConstants[intConstants[7]])
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringConstants[intConstants[8]])
				.right(Time.format(duration))
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringConstants[intConstants[9]])
				.right(SquireMoonsOfPeril.status)
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringConstants[intConstants[10]])
				.right(SquireMoonsOfPeril.detailText)
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringConstants[intConstants[11]])
				.right(SquireMoonsOfPeril.totalCount + "" + perHourRate(SquireMoonsOfPeril.totalCount, elapsedTime) + "")
				.build());
		panelComponent.setPreferredSize(new Dimension(intConstants[12] + intConstants[13], intConstants[1]));

		return super.render(graphics);
	}

	/**
	 * Returns zero when no time has elapsed, so an hourly rate is never computed from a zero
	 * duration.
	 */
	public double ratePerHour(int value)
	{
		Duration d = Duration.between(plugin.getStarted(), Instant.now());
		if (d.isZero() ? 1 == 1 : 1 == 0)
		{
			return 0;
		}

		// Example: a value of 30 after 30 minutes gives 30 * 3600000 / 1800000 = 60 per hour.
		return ((double) value * Duration.ofHours(1).toMillis()) / d.toMillis();
	}

	/**
	 * time is in milliseconds, so 3600000 scales the count to one hour; the result is then rounded
	 * with a decoded DecimalFormat pattern.
	 */
	public static double perHourRate(double count, long time)
	{
		return roundToPattern((count * 3600000) / time);
	}

	private static double roundToPattern(double d)
	{
		// The value is formatted to a string and parsed back into a double, so the pattern's
		// rounding is kept in the returned number.
		return Double.parseDouble(new DecimalFormat(stringConstants[intConstants[6]]).format(d));
	}

	private static int[] intConstants;
	private static String[] stringConstants;

	/**
	 * This runs before any instance exists, so baseValue and render always see filled arrays. The
	 * int table must come first because initStringConstants and the decoders index into it.
	 */
	static
	{
		initIntConstants();
		initStringConstants();
	}

	private static String xorDecode(String input, String key)
	{
		// Base64-decodes the input, then XORs each character with the key, cycling through the key
		// from index intConstants[1], which is zero.
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyArray = key.toCharArray();
		{
			int keyIndex = intConstants[1];
			for (char c : input.toCharArray())
			{
				sb.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
				keyIndex++;
			}
		}
		return String.valueOf(sb);
	}

	private static String decryptWithDigestKey(String input, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest
					.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher c = Cipher.getInstance("");
			// intConstants[3] is two, the value of Cipher.DECRYPT_MODE.
			c.init(intConstants[3], secretKeySpec);
			return new String(c.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On any failure the slot is set to null, and later uses of that slot receive null.
			return null;
		}
	}

	private static String decryptDes(String input, String key)
	{
		try
		{
			// The key is the digest of the key string, cut to intConstants[10] bytes for the DES
			// key spec.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
					.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants()
	{
		intConstants = new int[15];
		intConstants[0] = 0x629ae;
		intConstants[1] = 0;
		intConstants[2] = " ".length();
		intConstants[3] = "  ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = 4;
		intConstants[6] = 64 + 120 - 116 + 106 ^ 60 + 110 - 69 + 63;
		intConstants[7] = 0x26 ^ 0x23;
		intConstants[8] = 0xa9 ^ 0xaf;
		intConstants[9] = 0x2b ^ 0x15 ^ (0x70 ^ 0x49);
		intConstants[10] = 0x8b ^ 0x83;
		intConstants[11] = 32 + 115 - 9 + 46 ^ 32 + 146 - 152 + 151;
		intConstants[12] = ~0x3225 & 0x3327;
		intConstants[13] = 15 + 30 - 37 + 133 ^ 78 + 38 - 20 + 57;
		intConstants[14] = 134 ^ 141;
	}

	private static void initStringConstants()
	{
		// The array size comes from intConstants[14], and each slot is addressed through an
		// intConstants entry instead of a literal index.
		stringConstants = new String[intConstants[14]];
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[2]] = xorDecode("", "");
		stringConstants[intConstants[3]] = decryptDes("", "");
		stringConstants[intConstants[4]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[5]] = xorDecode("", "");
		stringConstants[intConstants[7]] = decryptDes("", "");
		stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[9]] = xorDecode("", "");
		stringConstants[intConstants[10]] = xorDecode("", "");
		stringConstants[intConstants[11]] = decryptDes("", "");
		stringConstants[intConstants[6]] = decryptDes("", "");

	}

	private static boolean isNonNegative(int n)
	{
		return n >= 0;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	/**
	 * NaN compares as neither greater nor equal, so it yields -1.
	 */
	private static int compareDoubles(double a, double b)
	{
		return (a > b) ? 1 : (a == b) ? 0 : -1;
	}

	private String formatPerHour(int value)
	{
		return formatAmount(ratePerHour(value));
	}

	/**
	 * Amounts of a million or more are divided by a thousand and use pattern 1. Amounts of a
	 * thousand or more use pattern 2 when the thousands value is whole, and pattern 3 otherwise.
	 * Example: 2500 gives 2.5, which takes pattern 3. Smaller, negative or NaN amounts fall
	 * through to patterns 4 and 5.
	 */
	public static String formatAmount(double amount)
	{
		if (isNonNegative(compareDoubles(amount, 1000000.0)))
		{
			return String.format(stringConstants[intConstants[1]], amount / 1000.0);
		}
		else if (isNonNegative(compareDoubles(amount, 1000.0)))
		{
			double d = amount / 1000.0;
			return isZero(compareDoubles(d % 1, 0.0)) ? String.format(stringConstants[intConstants[2]], d) : String.format(stringConstants[intConstants[3]], d);
		}
		else
		{
			return isZero(compareDoubles(amount % 1, 0.0)) ? String.format(stringConstants[intConstants[4]], amount) : String.format(stringConstants[intConstants[5]], amount);
		}
	}
}
