/*
 * Declares the one method the Hilt component implements to fill the injected fields of
 * OperationsFilterBottomSheetDialog.
 */
package ru.zenrenix.www.account.operations.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this dialog.
 */
public interface OperationsFilterBottomSheetDialog_GeneratedInjector {
  void injectOperationsFilterBottomSheetDialog(OperationsFilterBottomSheetDialog operationsFilterBottomSheetDialog);
}
