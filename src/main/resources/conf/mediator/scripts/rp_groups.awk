# get_groups: a "Groups:" line, then one group name a line.
NF && !/:$/ { print col("name", $0) }
