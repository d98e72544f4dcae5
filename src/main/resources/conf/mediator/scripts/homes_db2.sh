# Unix Command : db2ilist
# One line of name:<value> columns per DB2 instance and the home folder of its owner, for the ScriptParser.
for i in $(db2ilist 2>/dev/null); do echo "name:<$i> path:<$(getent passwd "$i" | cut -d: -f6)>"; done
