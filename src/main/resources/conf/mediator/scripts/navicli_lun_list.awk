# lun -list: blocks of "Label: value" lines, each from its "LOGICAL UNIT NUMBER <n>" line.
/^LOGICAL UNIT NUMBER/ { if (row != "") print row; row = col("lun", $4); next }
{ row = row pair(":") }
END { if (row != "") print row }
