# switchshow: the "switchName: value" lines above the port table, one row for the switch.
/^=+$/ { exit }
/^switch[A-Za-z]*:/ {
	at = index($0, ":")
	row = row col(substr($0, 1, at - 1), substr($0, at + 1))
}
END { print col("record", "SWITCH") col("switchItemType", "Switch") row }
