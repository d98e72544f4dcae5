# dscli lsfbvol, on the HMC of the first target.
ip=
user=
password=
dscli -hmc1 "$ip_0" -user "$user_0" -passwd "$password_0" lsfbvol -fmt delim -delim , -hdr on -bnr off
