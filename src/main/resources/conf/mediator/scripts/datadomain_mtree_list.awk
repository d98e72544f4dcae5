# mtree list (Name, Pre-Comp (GiB), Status): one row per MTree, the lines that start with its path.
$1 ~ /^\// { print col("name", $1) col("pre_comp_gib", $2) col("status", $3) }
