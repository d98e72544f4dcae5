# show fcs ie (and show fcns database npv detail): the switches of the fabric, one comma-separated
# Switch@<type>@<management address>@<name>@<WWN> each.
$2 ~ /^S\(/ {
	name = $5; gsub(/[()]/, "", name)
	peers = peers (peers == "" ? "" : ",") "Switch@Switch@" $4 "@" name "@" $1
}
END { print peers }
