package excel

import java.io.File
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory

/** The text of every non-empty cell of a spreadsheet, sheet by sheet and row by row */
object ExcelReader {
    fun readXlsx(path: String): List<String> = read(path)

    fun readXls(path: String): List<String> = read(path)

    /**
     * Opened read-only with no password, and use closes it even if reading throws. Both formats
     * share this path.
     */
    private fun read(path: String): List<String> = WorkbookFactory.create(File(path), null, true).use { book ->
        val formatter = DataFormatter()
        // Cells read as a spreadsheet would display them. Blank results are dropped.
        book.flatMap { sheet -> sheet.flatMap { row -> row.map { formatter.formatCellValue(it) } } }.filter { it.isNotBlank() }
    }
}
