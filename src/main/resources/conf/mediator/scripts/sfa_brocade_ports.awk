# switchshow: the port table under the "=====" line, one row per port (a director's table has a Slot column
# after Index).
$1 == "Index" { s = $2 == "Slot" }
/^=+$/ { table = 1; next }
table && $1 ~ /^[0-9]+$/ { print col("index", $1) col("port", $(2 + s)) col("speed", $(5 + s)) col("state", $(6 + s)) col("type", $(8 + s)) }
