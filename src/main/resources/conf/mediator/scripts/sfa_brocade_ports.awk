# switchshow: the port table under the "=====" line, one row per port.
/^=+$/ { table = 1; next }
table && $1 ~ /^[0-9]+$/ { print col("index", $1) col("port", $2) col("speed", $5) col("state", $6) col("type", $8) }
