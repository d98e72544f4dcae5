# Unix Command : bdf
# One line of name:<value> columns per mounted file system, for the ScriptParser; the type comes from
# /etc/mnttab. bdf puts a long device name on a line of its own.
{ awk '{ print "T", $2, $3 }' /etc/mnttab; bdf -l | awk 'NR > 1 { if (NF == 1) { d = $1; next } if (NF == 5) print "D", $5, d, $1, $2; else print "D", $6, $1, $2, $3 }'; } | awk '$1 == "T" { t[$2] = $3; next } { print "mount_point:<" $2 "> device:<" $3 "> type:<" t[$2] "> size_kb:<" $4 "> used_kb:<" $5 ">" }'
