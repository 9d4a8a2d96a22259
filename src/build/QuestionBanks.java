/*
 * Writes the app's three question banks into the folder given as the first argument:
 * zalmelix.xml (850 practice questions), gpatone.xml and gpattwo.xml (150 each, one per mock
 * exam). The build runs it before aapt, which puts the folder's raw/ files into R.raw; they are
 * made rather than committed because of their size.
 *
 * Every question is a pharmaceutical calculation whose answer is computed here, with three wrong
 * options made from the usual slips (a factor of 10, 100, 2 ...). CAns is the exact text of the
 * right option, which is what both kinds of exam compare. A fixed seed gives the same files on
 * every build, and no question stands twice in or across the banks.
 */
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class QuestionBanks {
	static final String[] DRUGS = { "paracetamol", "amoxicillin", "ibuprofen", "gentamicin",
			"cefalexin", "metronidazole", "ranitidine", "diclofenac", "ciprofloxacin", "azithromycin",
			"phenytoin", "vancomycin", "ceftriaxone", "acyclovir", "fluconazole", "furosemide",
			"ondansetron", "erythromycin", "cotrimoxazole", "chloramphenicol" };
	static final double[] SLIPS = { 10, 0.1, 2, 0.5, 100, 0.01, 1.5, 4, 0.25, 3 };
	/**
	 * Every draw, option order included, comes from this one generator in sequence. Adding or
	 * reordering a call changes all later questions in all three files.
	 */
	static final Random RND = new Random(1150);

	public static void main(String[] args) throws IOException {
		Path dir = Paths.get(args[0]);
		Set<String> asked = new HashSet<String>();
		List<String[]> all = new ArrayList<String[]>();
		// 850 + 150 + 150. A repeated question text is skipped even if its options differ, so the
		// loop ends only once 1150 distinct texts have come up.
		while (all.size() < 1150) {
			String[] question = next();
			if (asked.add(question[0])) {
				all.add(question);
			}
		}
		// The ranges do not overlap, so no question is in two banks.
		write(dir.resolve("zalmelix.xml"), all.subList(0, 850));
		write(dir.resolve("gpatone.xml"), all.subList(850, 1000));
		write(dir.resolve("gpattwo.xml"), all.subList(1000, 1150));
	}

	/** A new calculation question: its text, four options and the right one. */
	static String[] next() {
		String drug = DRUGS[RND.nextInt(DRUGS.length)];
		switch (RND.nextInt(8)) {
		case 0: {
			int grams = 1 + RND.nextInt(40);
			int ml = pick(50, 100, 200, 250, 400, 500, 1000);
			// 5 g in 200 mL gives 100 × 5 / 200 = 2.5% w/v.
			return question("What is the percentage strength (w/v) of a solution containing " + grams
					+ " g of " + drug + " in " + ml + " mL?", 100.0 * grams / ml, 4, "% w/v");
		}
		case 1: {
			double percent = pick(0.5, 1, 2, 2.5, 5, 10, 20);
			int ml = 50 * (1 + RND.nextInt(20));
			return question("How many grams of " + drug + " are needed to prepare " + ml + " mL of a "
					+ text(percent, 4) + "% w/v solution?", percent * ml / 100, 4, " g");
		}
		case 2: {
			int stock = pick(10, 20, 25, 50);
			double weak = pick(0.5, 1, 2, 5);
			int ml = 100 * (1 + RND.nextInt(20));
			// 2% in 500 mL from a 25% stock needs 2 × 500 / 25 = 40 mL.
			return question("How many mL of a " + stock + "% w/v stock solution of " + drug
					+ " are needed to prepare " + ml + " mL of a " + text(weak, 4) + "% w/v solution?",
					weak * ml / stock, 4, " mL");
		}
		case 3: {
			int kg = 5 + RND.nextInt(96);
			double perKg = pick(0.5, 1, 2, 2.5, 5, 7.5, 10, 15, 20, 25);
			return question("A patient weighing " + kg + " kg is prescribed " + text(perKg, 4) + " mg/kg of "
					+ drug + ". What single dose should be given?", kg * perKg, 4, " mg");
		}
		case 4: {
			int tenths = 5 + RND.nextInt(18);
			int perArea = pick(10, 20, 25, 50, 60, 75, 100, 120, 150);
			return question("A patient with a body surface area of " + text(tenths / 10.0, 4)
					+ " square metres is to receive " + perArea + " mg of " + drug
					+ " per square metre. What is the dose?", tenths * perArea / 10.0, 4, " mg");
		}
		case 5: {
			int per5ml = pick(100, 120, 125, 150, 200, 250);
			int ml = 1 + RND.nextInt(40);
			// Every per5ml is a multiple of 5, so the integer dose is exact and the answer is ml.
			// For example, 3 mL at 125 mg per 5 mL holds 75 mg.
			return question("A syrup contains " + per5ml + " mg of " + drug + " in each 5 mL. How many mL"
					+ " hold a dose of " + (per5ml * ml / 5) + " mg?", ml, 4, " mL");
		}
		case 6: {
			int ml = pick(250, 500, 1000, 1500, 2000, 3000);
			int hours = pick(1, 2, 4, 6, 8, 12, 24);
			int dropsPerMl = pick(10, 15, 20, 60);
			// Rounded half up to whole drops: 1000 mL over 8 hours at 20 drops per mL is 20000 /
			// 480 = 41.67, shown as 42.
			return question(ml + " mL of " + drug + " infusion is to run over " + hours
					+ " hours through a giving set of " + dropsPerMl
					+ " drops per mL. What is the rate, to the nearest whole drop?",
					ml * dropsPerMl / (hours * 60.0), 0, " drops per minute");
		}
		default: {
			double amount = pick(0.025, 0.05, 0.1, 0.125, 0.25, 0.5, 0.75, 1.5, 2.5, 4, 12.5, 40, 250, 500);
			switch (RND.nextInt(3)) {
			case 0:
				return question("How many milligrams of " + drug + " are in " + text(amount, 4) + " g?",
						amount * 1000, 4, " mg");
			case 1:
				return question("How many micrograms of " + drug + " are in " + text(amount, 4) + " mg?",
						amount * 1000, 4, " mcg");
			default:
				// Scale 5 keeps the smallest answer, 0.025 / 100 = 0.00025 mg.
				return question("Express " + text(amount * 10, 4) + " mcg of " + drug + " in milligrams.",
						amount / 100, 5, " mg");
			}
		}
		}
	}

	/** The question with the answer and three wrong options in random places. */
	static String[] question(String text, double answer, int scale, String unit) {
		String right = text(answer, scale) + unit;
		List<String> options = new ArrayList<String>();
		options.add(right);
		List<Double> slips = new ArrayList<Double>();
		for (double slip : SLIPS) {
			slips.add(slip);
		}
		Collections.shuffle(slips, RND);
		for (double slip : slips) {
			String wrong = text(answer * slip, scale) + unit;
			// A slip is passed over if its rounded text repeats an option or is zero.
			// options.get(3) needs three of the ten to remain.
			if (options.size() < 4 && !options.contains(wrong) && !wrong.startsWith("0" + unit)) {
				options.add(wrong);
			}
		}
		Collections.shuffle(options, RND);
		return new String[] { text, options.get(0), options.get(1), options.get(2), options.get(3), right };
	}

	/** The number rounded to the scale, with no trailing zeros. */
	static String text(double value, int scale) {
		// valueOf goes through the double's shortest text, so 0.1 × 3 comes out as 0.3.
		// toPlainString keeps 1000 from showing as 1E+3 once the zeros are stripped.
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros()
				.toPlainString();
	}

	static int pick(int... values) {
		return values[RND.nextInt(values.length)];
	}

	static double pick(double... values) {
		return values[RND.nextInt(values.length)];
	}

	static void write(Path file, List<String[]> bank) throws IOException {
		String[] tags = { "QuestionName", "Option1", "Option2", "Option3", "Option4", "CAns" };
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n");
		for (int i = 0; i < bank.size(); i++) {
			xml.append("  <table>\n    <QID>").append(i + 1).append("</QID>\n");
			for (int t = 0; t < tags.length; t++) {
				xml.append("    <").append(tags[t]).append('>').append(bank.get(i)[t]).append("</")
						.append(tags[t]).append(">\n");
			}
			xml.append("  </table>\n");
		}
		Files.write(file, xml.append("</NewDataSet>\n").toString().getBytes(StandardCharsets.UTF_8));
	}
}
