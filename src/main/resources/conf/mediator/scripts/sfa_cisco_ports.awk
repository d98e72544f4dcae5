# show interface brief: one row per FC interface line.
$1 ~ /^fc[0-9]/ { print col("interface", $1) col("vsan", $2) col("status", $5) col("speed", $8) }
