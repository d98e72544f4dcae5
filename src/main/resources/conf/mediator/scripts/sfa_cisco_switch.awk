# show fcs ie: the local switch, "<WWN> S(Loc) <domain id> <management address> (<name>)", from the list of the
# first VSAN (each VSAN lists the switch again, with that VSAN's WWN).
$2 == "S(Loc)" && !found++ {
	name = $5; gsub(/[()]/, "", name)
	print col("record", "SWITCH") col("switchItemType", "Switch") col("switchWwn", $1) col("switchIP", $4) col("switchName", name)
}
