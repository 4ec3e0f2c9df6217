/*
 * Fixed limits for two spreadsheet formats, each stored as a count. The last valid zero-based row
 * and column indexes are derived by subtracting one, and the column index can also be rendered as
 * letters.
 */
package app.spreadsheet;

import dtoa.ColumnLabels;

/** ExcelVersion enum representing version specifications with limits for maximum usage.*/
public enum ExcelVersion {
    // @formatter:off
    EXCEL97(0x10000, 0x100, 30, 3, 0x7FFF),
    EXCEL2007(0x100000, 0x4000, 255, 0x7FFFFFFF, 0x7FFF);
    // @formatter:on



    private final int maxRows;
    private final int maxColumns;
    private final int maxFunctionArgs;
    private final int maxNestingDepth;
    private final int maxFormulaLength;
    /**
     * The arguments map in order to rows, columns, function arguments, nesting depth and formula
     * length.
     */
    ExcelVersion(int r, int c, int f, int n, int fl) {
        maxRows = r;
        maxColumns = c;
        maxFunctionArgs = f ;
        maxNestingDepth = n;
        maxFormulaLength = fl;
    }


    public int getMaxRowIndex() {
        // For example, EXCEL97 holds 0x10000 rows, so its last row index is 0xFFFF.
        return maxRows - 1;
    }

    public String getMaxColumnLabel() {
        return ColumnLabels.toColumnLetters(getMaxColumnIndex());
    }

    public int getMaxColumnIndex() {
        // For example, EXCEL2007 holds 0x4000 columns, so its last column index is 0x3FFF.
        return maxColumns - 1;
    }


}
