/*
 * Parses the pay SDK's result string into its status and result parts. The constructor splits it
 * on ";", matches each item by its key and cuts the braced value out with value(); memo and any
 * other key are dropped.
 */
package pay;

/**
 * The pay SDK's result string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 * resultStatus "9000" is paid, "8000" is waiting for confirmation, anything else failed.
 */
public class AlipayResult {
	private String resultStatus;
	private String result;

	public AlipayResult(String rawResult) {
		// A null string leaves both fields null.
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order the status item would overwrite result.
			if (item.startsWith("resultStatus")) {
				resultStatus = value(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = value(item, "result");
			}
		}
	}

	/** The text between "key={" and the last "}". */
	private static String value(String item, String key) {
		String prefix = key + "={";
		int end = item.lastIndexOf("}");
		// For "result={ok}" the prefix length is 8 and the last "}" is at 10, giving "ok"; with no
		// "}" before the prefix ends it gives "".
		return end < prefix.length() ? "" : item.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
