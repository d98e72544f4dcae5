# Unix Command : df
# One line of name:<value> columns per mounted file system, for the ScriptParser.
df -PkT -x tmpfs -x devtmpfs -x overlay 2>/dev/null | awk 'NR > 1 { print "mount_point:<" $7 "> device:<" $1 "> type:<" $2 "> size_kb:<" $3 "> used_kb:<" $4 ">" }'
