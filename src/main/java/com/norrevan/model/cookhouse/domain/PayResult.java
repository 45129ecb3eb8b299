/*
 * Splits the raw string on semicolons and keeps the resultStatus and result values. Other parts,
 * such as memo, are ignored, and a null input leaves both fields null.
 */
package com.norrevan.model.cookhouse.domain;

/**
 * Reads the string Alipay's PayTask.pay returns: resultStatus={..};memo={..};result={..}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		// Example: "result={ok}" loses "result={" and then the closing brace, giving "ok".
		String value = part.substring(key.length() + "={".length());
		return value.endsWith("}") ? value.substring(0, value.length() - 1) : value;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
