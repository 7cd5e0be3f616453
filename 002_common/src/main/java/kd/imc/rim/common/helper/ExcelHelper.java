package kd.imc.rim.common.helper;

import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;

import kd.imc.rim.common.utils.DateUtils;

/**
 * Reading Excel cells as text.
 */
public class ExcelHelper {

    /**
     * The cell as text, never null: "" for a missing, blank or error cell; a number without
     * exponent or trailing zeros (12345678.0 gives "12345678"); a date cell as yyyy-MM-dd; a
     * formula by its cached result.
     */
    public static String getStringValueFromCell(Cell cell) {
        if (cell == null) {
            return "";
        }
        // A formula cell is read by the type of its cached result, so no formula is evaluated
        // here, and a formula whose cached result is an error gives "".
        CellType type = cell.getCellType();
        if (type == CellType.FORMULA) {
            type = cell.getCachedFormulaResultType();
        }
        switch (type) {
            case STRING:
                return cell.getStringCellValue();
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    return DateUtils.format(cell.getDateCellValue());
                }
                // stripTrailingZeros alone would turn 12345678.0 into 1.2345678E+7; toPlainString
                // writes it as "12345678". A double keeps all its digits, so 0.1 + 0.2 reads as
                // 0.30000000000000004.
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }
}
