# show fcs ie (and show fcns database npv detail): the switches of the fabric, one comma-separated
# Switch@<type>@<management address>@<name>@<WWN> each, a switch once (each VSAN lists it again).
$2 ~ /^S\(/ && !listed[$4]++ {
	name = $5; gsub(/[()]/, "", name)
	peers = peers (peers == "" ? "" : ",") "Switch@Switch@" $4 "@" name "@" $1
}
END { print peers }
