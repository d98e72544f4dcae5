# show fcs ie: the local switch, "<WWN> S(Loc) <domain id> <management address> (<name>)".
$2 == "S(Loc)" {
	name = $5; gsub(/[()]/, "", name)
	print col("record", "SWITCH") col("switchItemType", "Switch") col("switchWwn", $1) col("switchIP", $4) col("switchName", name)
}
