# dscli lssi, on the HMC of the first target.
ip=
user=
password=
dscli -hmc1 "$ip_0" -user "$user_0" -passwd "$password_0" lssi -fmt delim -delim , -hdr on -bnr off
