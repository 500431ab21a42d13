/*
 * Supplier that returns the same fixed string, report_xmi, on each call.
 */
package ru.dorvefen.cordon.lco.report.model.util;

import java.util.function.Supplier;

public final class ReportFileExtension implements Supplier<String> {

	@Override
	public String get() {
		return "report_xmi";
	}

}
