package ru.dorvefen.etc.ui.workbench;

import java.util.Optional;

import org.eclipse.ui.IWorkbench;

public final class WorkbenchServices {

	private final IWorkbench workbench;

	public WorkbenchServices(IWorkbench workbench) {
		this.workbench = workbench;
	}

	/**
	 * The workbench's service of the type; its absence is a failure.
	 */
	public <T> T mandatory(Class<T> type) {
		return Optional.ofNullable(workbench.getService(type)).orElseThrow(
				() -> new IllegalStateException("The workbench has no " + type.getName() + " service")); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
